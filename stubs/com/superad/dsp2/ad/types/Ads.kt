// Stand-in for the DSP2 ad network SDK's ad types: cache() reports to the ad's listener.
package com.superad.dsp2.ad.types

import com.superad.dsp2.ad.types.linsteners.AdInteractionListener
import com.superad.dsp2.ad.types.linsteners.FeedAdInteractionListener
import com.superad.dsp2.ad.types.linsteners.FullScreenVideoAdInteractionListener
import com.superad.dsp2.ad.types.linsteners.InterstitialAdInteractionListener

abstract class DspAd<A, L : AdInteractionListener<A>> {
    protected var listener: L? = null

    @Suppress("UNCHECKED_CAST")
    fun cache() {
        listener?.onCached(this as A)
    }
}

class FeedAd : DspAd<FeedAd, FeedAdInteractionListener>() {
    fun setFeedAdInteractionListener(listener: FeedAdInteractionListener) {
        this.listener = listener
    }
}

class FullScreenAd : DspAd<FullScreenAd, FullScreenVideoAdInteractionListener>() {
    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }
}

class InterstitialAd : DspAd<InterstitialAd, InterstitialAdInteractionListener>() {
    fun setInterstitialAdInteractionListener(listener: InterstitialAdInteractionListener) {
        this.listener = listener
    }
}
