/*
 * Robolectric tests of the web page fragment opened through the /sport_zy/backpage route with a
 * url param. They cover loading and progress, the network-error view and its retry, the
 * bind-failure snackbar, and the system back handed to the page.
 */
package com.sm.qzd

import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import com.ys.module.mine.component.ProgressView
import com.zm.common.BaseFragment
import com.zm.sport_zy.fragment.HwWebViewPageFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import data.UserInfoEntity
import livedata.WxBindStateLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val activity = launchApp()
    private val webView get() = activity.view(R.id.webview) as WebView

    private fun open(url: String) {
        (activity.top as BaseFragment).router.push("/sport_zy/backpage", mapOf("url" to url))
        idle()
        assertTrue(activity.top is HwWebViewPageFragment)
    }

    @Test
    fun routeLoadsTheUrlWithProgressAndGoesBack() {
        open("https://example.com/page")
        assertEquals("https://example.com/page", shadowOf(webView).lastLoadedUrl)
        // JavaScript must be on for the page bridge.
        assertTrue(webView.settings.javaScriptEnabled)
        val progress = activity.view(R.id.progressView) as ProgressView
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(40, progress.progress)
        // At 100 the progress bar hides.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.GONE, progress.visibility)

        activity.click(R.id.ivBack)
        assertTrue(activity.top is ZyRunFragment)
    }

    @Test
    fun loadErrorShowsTheErrorViewThatRetriesOnlyOnline() {
        open("https://example.com/page")
        val network = activity.getSystemService(ConnectivityManager::class.java)
        // Saved so the connection can be restored after going offline.
        val connected = network.activeNetworkInfo
        // A load error hides the web view and shows the error view.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "offline", "https://example.com/page")
        assertEquals(View.VISIBLE, activity.view(R.id.clNetError).visibility)
        assertEquals(View.GONE, webView.visibility)

        // While offline, a retry only shows a toast and must not reload.
        shadowOf(network).setActiveNetworkInfo(null)
        activity.click(R.id.clNetError)
        assertEquals(activity.getString(R.string.tip_net_error), ShadowToast.getTextOfLatestToast())
        assertEquals(0, shadowOf(webView).reloadInvocations)

        // Back online, one tap reloads exactly once and hides the error view.
        shadowOf(network).setActiveNetworkInfo(connected)
        activity.click(R.id.clNetError)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertEquals(View.GONE, activity.view(R.id.clNetError).visibility)
    }

    @Test
    fun systemBackAsksTheH5PageAndBindFailuresShowASnackbar() {
        open("https://h5.example/task")
        // A failed bind result posted app-wide; its message must appear on screen.
        WxBindStateLiveData.value = UserInfoEntity(1, "绑定失败")
        idle()
        assertTrue(activity.screenTexts().contains("绑定失败"))

        // Back is first put to the page by evaluating clickBack(null), and the fragment stays on
        // top.
        activity.onBackPressed()
        assertEquals("clickBack(null)", shadowOf(webView).lastEvaluatedJavascript)
        assertTrue(activity.top is HwWebViewPageFragment)
        // Only after the page's answer does the fragment go back home.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"0\"")
        idle()
        assertTrue(activity.top is ZyRunFragment)
    }
}
