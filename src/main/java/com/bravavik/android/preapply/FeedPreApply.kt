/*
 * Preloads one feed ad for the slot described by an AdConfig and puts it into AdCachePool once the
 * SDK has finished caching it. preApply hands the config to BasePreApply, sets the pool size and
 * starts the request. The request listener then either attaches a cache listener to the first ad
 * and calls cache(), or records an error. Error code, message and status live in BasePreApply
 * state, and each callback sets them before reporting through AdConfigManager. The reports
 * therefore read back the values just set.
 */
package com.bravavik.android.preapply

import android.util.Log
import com.superad.dsp2.DSP2AdSDKManager
import com.superad.dsp2.ad.types.FeedAd
import com.superad.dsp2.ad.types.linsteners.FeedAdInteractionListener
import com.superad.dsp2.ad.types.linsteners.FeedAdRequestListener
import magicx.ad.data.AdConfig
import magicx.ad.preload.BasePreApply
import magicx.ad.preload.pool.AdCachePool
import magicx.ad.repository.AdConfigManager

class FeedPreApply : BasePreApply() {

    override fun preApply(contentObj: AdConfig) {
        super.preApply(contentObj)
        //缓存池大小
        setPoolSize(contentObj.preapply?:0)
        // The request runs last because its callbacks read getAdConfig() and the state set above.
        loadFeedAd()
    }

    fun loadFeedAd() {
        val nativeManager = DSP2AdSDKManager.createAdNative()
        nativeManager.requestFeedAd(getAdConfigRequest(), object : FeedAdRequestListener {

            override fun onAdResponse(ads: List<FeedAd>) {
                super.onAdResponse(ads)
                // Only the first ad is cached, but the success report sends ads.size. For example,
                // a response of 3 ads caches ads[0] and reports 3.
                if (ads.isNotEmpty()) {
                    val feedAd = ads[0]
                    // The listener is attached before cache() so the cache outcome has a receiver
                    // when it arrives.
                    feedAd.setFeedAdInteractionListener(object :FeedAdInteractionListener {

                        /**
                         * 广告缓存成功
                         */
                        override fun onCached(ad: FeedAd) {
                            // Cache status 2 and loading false are set before the report and the
                            // pool insert.
                            setCacheStatus(model = 2)
                            setLoading(false)
                            //广告缓存成功
                            AdConfigManager.reportPreApplySuccess(ads.size,getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                            //存入缓存池
                            AdCachePool.put(getAdConfig(), feedAd)
                        }

                        /**
                         * 广告缓存失败
                         */
                        override fun onCachedError(ad: FeedAd, msg: String) {
                            // A cache failure stores the fixed code -404 with the SDK message
                            // prefixed. It reports without calling notifyFailed or changing the
                            // request status.
                            setErrorCode(code = -404)
                            setErrorMessage("缓存失败:$msg")
                            //广告缓存失败
                            AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                        }

                    })
                    feedAd.cache()
                }else {
                    // An empty ad list is reported as a failure with code -404, and notifyFailed
                    // is not called.
                    setErrorCode(code = -404)
                    setErrorMessage("无广告数据")
                    //广告请求失败
                    AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                }
            }


            // The SDK's own code and message are stored unchanged, the request status becomes 7,
            // and the failure is logged, reported and passed on through notifyFailed.
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                setRequestStatus(model = 7)
                setErrorCode(code = code)
                setErrorMessage(msg = message)
                Log.d(BasePreApply.TAG, "请求广告失败 showId：${getAdConfig().posid} ${getErrorMessage()}")
                //广告请求失败
                AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                //广告回调，失败&超时
                notifyFailed()
            }

            // A timeout follows the same steps as onError, but with the fixed code -404 and the
            // message "time out".
            override fun onTimeOut() {
                super.onTimeOut()
                setRequestStatus(model = 7)
                setErrorCode(code = -404)
                setErrorMessage(msg = "time out")
                Log.d(BasePreApply.TAG, "请求广告失败 showId：${getAdConfig().posid} ${getErrorMessage()}")
                //广告请求失败
                AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                //广告回调，失败&超时
                notifyFailed()
            }

        })
    }
}
