/*
 * Preloads one interstitial ad for an AdConfig slot and places it in AdCachePool once the SDK has
 * cached it. preApply calls the base class, stores the config, sizes the pool from preapply and
 * starts the request. On a non-empty response the first ad receives a cache listener. An extra
 * reportGGYZJHC call is made, and then cache() starts. Failures write a code and message into
 * BasePreApply state, which the following AdConfigManager report reads. Only request errors and
 * timeouts set status 7 and call notifyFailed.
 */
package com.bravavik.android.preapply

import com.superad.dsp2.DSP2AdSDKManager
import com.superad.dsp2.ad.types.InterstitialAd
import com.superad.dsp2.ad.types.linsteners.InterstitialAdInteractionListener
import com.superad.dsp2.ad.types.linsteners.InterstitialAdRequestListener
import magicx.ad.data.AdConfig
import magicx.ad.preload.BasePreApply
import magicx.ad.preload.pool.AdCachePool
import magicx.ad.repository.AdConfigManager

class InterstitialPreApply : BasePreApply() {

    override fun preApply(contentObj: AdConfig) {
        super.preApply(contentObj)
        setAdConfig(contentObj)
        //缓存池大小
        setPoolSize(contentObj.preapply?:0)
        // The request comes last because its callbacks depend on the config stored above.
        loadInterstitialAd()
    }

    fun loadInterstitialAd() {
        val nativeManager = DSP2AdSDKManager.createAdNative()
        nativeManager.requestInterstitialAd(getAdConfigRequest(), object :
            InterstitialAdRequestListener {
            override fun onAdResponse(ads: List<InterstitialAd>) {
                // Only the first ad is cached, yet the success report passes ads.size. For
                // example, 4 ads returned means 4 is reported although one is pooled.
                if (ads.isNotEmpty()) {
                    val ad = ads[0]
                    // The listener is registered before reportGGYZJHC and cache() so the cache
                    // result is not missed.
                    ad.setInterstitialAdInteractionListener(object :InterstitialAdInteractionListener{
                        /**
                         * 广告缓存成功
                         */
                        override fun onCached(ad: InterstitialAd) {
                            // Cache status 2 and loading false are set before reporting and
                            // inserting into the pool.
                            setCacheStatus(model = 2)
                            setLoading(false)
                            //广告缓存成功
                            AdConfigManager.reportPreApplySuccess(
                                ads.size,
                                getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                            //存入缓存池
                            AdCachePool.put(getAdConfig(), ad)
                        }

                        /**
                         * 广告缓存失败
                         */
                        override fun onCachedError(ad: InterstitialAd, msg: String) {
                            // A cache failure records -404 plus the SDK message. It does not touch
                            // the request status or call notifyFailed.
                            setErrorCode(code = -404)
                            setErrorMessage("缓存失败:$msg")
                            //广告缓存失败
                            AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                        }

                    })
                    // This report is sent on every non-empty response, before caching starts.
                    AdConfigManager.reportGGYZJHC(getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                    ad.cache()
                }else {
                    // An empty list is reported as a failure with -404, without calling
                    // notifyFailed.
                    setErrorCode(code = -404)
                    setErrorMessage("无广告数据")
                    //广告请求失败
                    AdConfigManager.reportPreFail(getErrorCode(),getErrorMessage(),getAdConfig().posid, getAdConfig().adtype,getAdConfig().reportData)
                }
            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                // The SDK's code and message are stored as given, the status is set to 7, and then
                // the failure is reported and notifyFailed is called.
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
                // A timeout takes the onError path with the fixed values -404 and "time out".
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
