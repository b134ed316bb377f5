// Stand-in for the ad SDK's (magicx.ad) report channel: each report is logged and kept in reports.
package magicx.ad.repository

import android.util.Log

object AdConfigManager {
    val reports = mutableListOf<String>()

    fun reportPreApplySuccess(count: Int, posid: String?, adtype: Int?, reportData: Map<String, Any>?) =
        report("preApplySuccess $count $posid $adtype $reportData")

    fun reportPreFail(code: Int, message: String?, posid: String?, adtype: Int?, reportData: Map<String, Any>?) =
        report("preFail $code $message $posid $adtype $reportData")

    fun reportGGYZJHC(posid: String?, adtype: Int?, reportData: Map<String, Any>?) =
        report("GGYZJHC $posid $adtype $reportData")

    private fun report(line: String) {
        reports.add(line)
        Log.d("AdConfigManager", line)
    }
}
