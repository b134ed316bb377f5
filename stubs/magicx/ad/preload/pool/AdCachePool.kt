// Stand-in for the ad SDK's (magicx.ad) cache pool: the preloaded ads of each ad-slot config.
package magicx.ad.preload.pool

import magicx.ad.data.AdConfig

object AdCachePool {
    private val pool = HashMap<AdConfig, MutableList<Any>>()

    fun put(config: AdConfig, ad: Any) {
        pool.getOrPut(config) { mutableListOf() }.add(ad)
    }

    fun get(config: AdConfig): List<Any> = pool[config].orEmpty()
}
