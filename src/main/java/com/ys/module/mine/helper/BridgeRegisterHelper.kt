package com.ys.module.mine.helper

import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView
import java.lang.ref.WeakReference

/**
 * Sets up the bridge web view of a page and hands it what the page asks of the app.
 */
object BridgeRegisterHelper {
    /**
     * Weak, so a closed page's web view is not kept alive; the last view set up wins.
     */
    private var webView: WeakReference<WVJBWebView>? = null

    fun setupWebView(fragment: Fragment, webView: WVJBWebView, chromeClient: WebChromeClient) {
        this.webView = WeakReference(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = chromeClient
    }

    fun setWebViewClient(webView: WVJBWebView, client: WebViewClient) {
        webView.webViewClient = client
    }

    fun loadUrl(webView: WVJBWebView, url: String, arguments: Bundle?) {
        webView.loadUrl(url)
    }

    fun reload(webView: WVJBWebView) {
        webView.reload()
    }

    /** Hands an activity result to the page's onActivityResult handler. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no Intent or no data URI, put(null) leaves "data" out of the object.
        val result = JSONObject()
            .put("requestCode", requestCode)
            .put("resultCode", resultCode)
            .put("data", data?.dataString)
        // Only the last view passed to setupWebView gets the result, and nothing does once it is
        // gone.
        webView?.get()?.callHandler<Any>("onActivityResult", result, null)
    }
}
