// Stand-in for the DSP2 ad network SDK's listener interfaces.
package com.superad.dsp2.ad.types.linsteners

import com.superad.dsp2.ad.types.FeedAd
import com.superad.dsp2.ad.types.FullScreenAd
import com.superad.dsp2.ad.types.InterstitialAd

interface AdRequestListener<T> {
    fun onAdResponse(ads: List<T>) {}

    fun onError(code: Int, message: String) {}

    fun onTimeOut() {}
}

interface FeedAdRequestListener : AdRequestListener<FeedAd>

interface FullScreenVideoAdRequestListener : AdRequestListener<FullScreenAd>

interface InterstitialAdRequestListener : AdRequestListener<InterstitialAd>

interface AdInteractionListener<T> {
    fun onCached(ad: T)

    fun onCachedError(ad: T, msg: String)
}

interface FeedAdInteractionListener : AdInteractionListener<FeedAd>

interface FullScreenVideoAdInteractionListener : AdInteractionListener<FullScreenAd>

interface InterstitialAdInteractionListener : AdInteractionListener<InterstitialAd>
