// Stand-in for the ad SDK's (magicx.ad) preloader base: keeps the config and the state that the
// preloaders set, and builds the ad network's request from them.
package magicx.ad.preload

import com.superad.dsp2.AdRequest
import magicx.ad.data.AdConfig

abstract class BasePreApply {

    companion object {
        const val TAG = "BasePreApply"
    }

    private var config: AdConfig? = null
    private var poolSize = 0
    private var errorCode = 0
    private var errorMessage: String? = null

    var requestStatus = 0
        private set
    var cacheStatus = 0
        private set
    var loading = false
        private set
    var failed = false
        private set

    open fun preApply(contentObj: AdConfig) {
        config = contentObj
        loading = true
    }

    fun setAdConfig(config: AdConfig) {
        this.config = config
    }

    fun getAdConfig(): AdConfig = config!!

    fun setPoolSize(size: Int) {
        poolSize = size
    }

    fun getAdConfigRequest(): AdRequest = AdRequest(getAdConfig().posid, poolSize)

    fun setRequestStatus(model: Int) {
        requestStatus = model
    }

    fun setCacheStatus(model: Int) {
        cacheStatus = model
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setErrorCode(code: Int) {
        errorCode = code
    }

    fun getErrorCode(): Int = errorCode

    fun setErrorMessage(msg: String?) {
        errorMessage = msg
    }

    fun getErrorMessage(): String? = errorMessage

    /** Marks the preload failed. */
    fun notifyFailed() {
        failed = true
        loading = false
    }
}
