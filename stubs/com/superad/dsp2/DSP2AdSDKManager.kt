// Stand-in for the DSP2 ad network SDK: answers each request from the request itself, with no
// server. An empty posid is an error; otherwise it answers as many ads as the request asks.
package com.superad.dsp2

import com.superad.dsp2.ad.types.FeedAd
import com.superad.dsp2.ad.types.FullScreenAd
import com.superad.dsp2.ad.types.InterstitialAd
import com.superad.dsp2.ad.types.linsteners.AdRequestListener
import com.superad.dsp2.ad.types.linsteners.FeedAdRequestListener
import com.superad.dsp2.ad.types.linsteners.FullScreenVideoAdRequestListener
import com.superad.dsp2.ad.types.linsteners.InterstitialAdRequestListener

class AdRequest(val posId: String?, val adCount: Int)

object DSP2AdSDKManager {
    const val ERROR_NO_POSID = 40001

    fun createAdNative() = AdNative()

    class AdNative {
        fun requestFeedAd(request: AdRequest, listener: FeedAdRequestListener) =
            answer(request, listener) { FeedAd() }

        fun requestFullScreenVideoAd(request: AdRequest, listener: FullScreenVideoAdRequestListener) =
            answer(request, listener) { FullScreenAd() }

        fun requestInterstitialAd(request: AdRequest, listener: InterstitialAdRequestListener) =
            answer(request, listener) { InterstitialAd() }

        private fun <T> answer(request: AdRequest, listener: AdRequestListener<T>, create: () -> T) {
            if (request.posId.isNullOrEmpty()) {
                listener.onError(ERROR_NO_POSID, "posid is empty")
            } else {
                listener.onAdResponse(List(request.adCount) { create() })
            }
        }
    }
}
