/*
 * Preloads one full-screen video ad for an AdConfig slot and stores it in AdCachePool after the
 * SDK has cached it. preApply passes the config to the base class and also sets it explicitly,
 * sizes the pool and then requests the ad. The response listener caches the first ad through an
 * interaction listener or records an error. Request errors and timeouts set status 7, report
 * through AdConfigManager and call notifyFailed. Codes and messages are written into BasePreApply
 * state just before each report reads them back.
 */
package com.bravavik.android.preapply

import com.superad.dsp2.DSP2AdSDKManager
import com.superad.dsp2.ad.types.FullScreenAd
import com.superad.dsp2.ad.types.linsteners.FullScreenVideoAdInteractionListener
import com.superad.dsp2.ad.types.linsteners.FullScreenVideoAdRequestListener
import magicx.ad.data.AdConfig
import magicx.ad.preload.BasePreApply
import magicx.ad.preload.pool.AdCachePool
import magicx.ad.repository.AdConfigManager

class FullScreenVideoPreApply : BasePreApply() {

    override fun preApply(contentObj: AdConfig) {
        super.preApply(contentObj)
        setAdConfig(contentObj)
        //缓存池大小
        setPoolSize(contentObj.preapply?:0)
        // Loading starts only after the config is set, since every callback reads it through
        // getAdConfig().
        loadFullScreenVideoAd()
    }

    fun loadFullScreenVideoAd() {
        val nativeManager = DSP2AdSDKManager.createAdNative()
        nativeManager.requestFullScreenVideoAd(getAdConfigRequest(),object :
            FullScreenVideoAdRequestListener {
            override fun onAdResponse(ads: List<FullScreenAd>) {
                // Only ads[0] is cached, while ads.size is what the success report carries. For
                // example, 2 returned ads report a count of 2.
                if (ads.isNotEmpty()) {
                    val ad = ads[0]
                    // The cache listener must be in place before cache() runs.
                    ad.setFullScreenVideoAdInteractionListener(object :FullScreenVideoAdInteractionListener{
                        /**
                         * 广告缓存成功
                         */
                        override fun onCached(ad: FullScreenAd) {
                            // Status 2 and loading false are recorded first, then the success
                            // report, then the pool insert.
                            setCacheStatus(model = 2)
                            setLoading(false)
                            //广告缓存成功
                            AdConfigManager.reportPreApplySuccess(ads.size,getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                            //存入缓存池
                            AdCachePool.put(getAdConfig(), ad)
                        }

                        /**
                         * 广告缓存失败
                         */
                        override fun onCachedError(ad: FullScreenAd, msg: String) {
                            // A caching failure uses -404 with the SDK message appended. The
                            // request status is unchanged and notifyFailed is not called.
                            setErrorCode(code = -404)
                            setErrorMessage("缓存失败:$msg")
                            //广告缓存失败
                            AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                        }

                    })
                    ad.cache()
                }else {
                    // An empty response is reported with -404, but notifyFailed is not called
                    // here.
                    setErrorCode(code = -404)
                    setErrorMessage("无广告数据")
                    //广告请求失败
                    AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                }
            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                // Request status 7 is set, the SDK code and message are kept as given, and the
                // failure is reported and passed to notifyFailed.
                setRequestStatus(model = 7)
                setErrorCode(code = code)
                setErrorMessage(msg = message)
                //广告请求失败
                AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                //广告回调，失败&超时
                notifyFailed()
            }

            override fun onTimeOut() {
                super.onTimeOut()
                // A timeout mirrors onError but substitutes -404 and "time out".
                setRequestStatus(model = 7)
                setErrorCode(code = -404)
                setErrorMessage(msg = "time out")
                //广告请求失败
                AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                //广告回调，失败&超时
                notifyFailed()
            }

        })
    }
}
