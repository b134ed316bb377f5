// Stand-in for the DSP2 ad network SDK's ad types: cache() reports to the ad's listener.
package com.superad.dsp2.ad.types

import com.superad.dsp2.ad.types.linsteners.FeedAdInteractionListener
import com.superad.dsp2.ad.types.linsteners.FullScreenVideoAdInteractionListener
import com.superad.dsp2.ad.types.linsteners.InterstitialAdInteractionListener

class FeedAd {
    private var listener: FeedAdInteractionListener? = null

    fun setFeedAdInteractionListener(listener: FeedAdInteractionListener) {
        this.listener = listener
    }

    fun cache() {
        listener?.onCached(this)
    }
}

class FullScreenAd {
    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    fun cache() {
        listener?.onCached(this)
    }
}

class InterstitialAd {
    private var listener: InterstitialAdInteractionListener? = null

    fun setInterstitialAdInteractionListener(listener: InterstitialAdInteractionListener) {
        this.listener = listener
    }

    fun cache() {
        listener?.onCached(this)
    }
}
