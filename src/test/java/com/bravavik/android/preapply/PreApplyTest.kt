/*
 * Robolectric tests of the feed, full-screen video and interstitial pre-apply loaders, which share
 * two checks. assertPooled runs a valid config and expects exactly one ad of the given type
 * pooled, cacheStatus 2 and no loading. assertErrorAndEmpty expects an empty posid to fail with
 * the no-posid error and request status 7. It also expects an empty ad answer to set -404 without
 * failing, and to leave the pool empty.
 */
package com.bravavik.android.preapply

import com.superad.dsp2.DSP2AdSDKManager
import com.superad.dsp2.ad.types.FeedAd
import com.superad.dsp2.ad.types.FullScreenAd
import com.superad.dsp2.ad.types.InterstitialAd
import magicx.ad.data.AdConfig
import magicx.ad.preload.BasePreApply
import magicx.ad.preload.pool.AdCachePool
import magicx.ad.repository.AdConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreApplyTest {

    private fun assertPooled(preApply: BasePreApply, adType: Class<*>) {
        val config = AdConfig(posid = "slot-1", adtype = 1, preapply = 1)
        preApply.preApply(config)
        // Compares the list of classes, so exactly one ad of that type must be pooled for this
        // config.
        assertEquals(listOf(adType), AdCachePool.get(config).map { it.javaClass })
        assertEquals(2, preApply.cacheStatus)
        assertFalse(preApply.loading)
    }

    private fun assertErrorAndEmpty(create: () -> BasePreApply) {
        // A fresh loader for each case, since status and error values stay on an instance.
        val failing = create()
        failing.preApply(AdConfig(posid = "", preapply = 1))
        assertEquals(7, failing.requestStatus)
        assertEquals(DSP2AdSDKManager.ERROR_NO_POSID, failing.getErrorCode())
        assertEquals("posid is empty", failing.getErrorMessage())
        assertTrue(failing.failed)

        val empty = create()
        // A config other than the pooled one, so an ad cached for slot-1 can't make the empty-pool
        // check pass.
        val config = AdConfig(posid = "slot-2")
        empty.preApply(config)
        assertEquals(-404, empty.getErrorCode())
        assertEquals("无广告数据", empty.getErrorMessage())
        assertFalse(empty.failed)
        assertEquals(0, empty.requestStatus)
        assertTrue(AdCachePool.get(config).isEmpty())
    }

    @Test
    fun feedAdIsPooled() = assertPooled(FeedPreApply(), FeedAd::class.java)

    @Test
    fun feedErrorFailsAndEmptyAnswerOnlyReports() = assertErrorAndEmpty { FeedPreApply() }

    @Test
    fun fullScreenVideoAdIsPooled() = assertPooled(FullScreenVideoPreApply(), FullScreenAd::class.java)

    @Test
    fun fullScreenVideoErrorFailsAndEmptyAnswerOnlyReports() = assertErrorAndEmpty { FullScreenVideoPreApply() }

    @Test
    fun interstitialAdIsReportedBeforeItIsPooled() {
        // reports is shared between runs, so it is cleared to leave only this test's entries.
        AdConfigManager.reports.clear()
        assertPooled(InterstitialPreApply(), InterstitialAd::class.java)
        // Only the first word of each report is compared: GGYZJHC must come before
        // preApplySuccess.
        assertEquals(listOf("GGYZJHC", "preApplySuccess"), AdConfigManager.reports.map { it.substringBefore(' ') })
    }

    @Test
    fun interstitialErrorFailsAndEmptyAnswerOnlyReports() = assertErrorAndEmpty { InterstitialPreApply() }
}
