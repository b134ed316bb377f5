// Stand-in for the ad SDK's (magicx.ad) ad-slot configuration: the fields the preloaders read.
package magicx.ad.data

class AdConfig(
    var posid: String? = null,
    var adtype: Int? = null,
    var preapply: Int? = null,
    var reportData: Map<String, Any>? = null
)
