/*
 * Hosts a bridged web page reached through the route, and hands loading, reloading and activity
 * results to BridgeRegisterHelper. On first visibility it registers observers, sets up the web
 * view, installs a client that swaps in an error panel when a load fails, then loads `url`. The
 * error panel's retry and ProgressWebChromeClient work as a loop: a retry hides the panel and
 * reloads, and the web view comes back only when that load reaches 100 with the panel still
 * hidden. For matching URLs, back presses go to the page's `clickBack` handler, and pause, resume
 * and destroy are passed on to the web view.
 */
package com.zm.sport_zy.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.bravavik.android.ce.b
import com.bravavik.android.ee.a_2
import com.bravavik.android.kh.h
import com.ys.module.mine.component.ProgressView
import com.ys.module.mine.helper.BridgeRegisterHelper
import com.zm.common.BaseFragment
import com.zm.common.util.LogUtils
import com.zm.sport_zy.R
import data.UserInfoEntity
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.fragment_task_hw_back.*
import livedata.WxBindStateLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

@Route(path = "/sport_zy/backpage")
class HwWebViewPageFragment : BaseFragment() {
    @JvmField
    @Autowired()
    var url = ""


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The callback ignores the Boolean it receives, so any emitted value reloads the page.
        a_2.a.a(
            this,
            Observer { _: Boolean ->
                refreshWebView()
            }
        )
        WxBindStateLiveData.observe(this, Observer<UserInfoEntity> { t ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED && (t.errorCode == null || t.errorCode != 0)) {
                snackbar(rootView, t.errorMessage)
            }
        }

        )
        val bundle: Bundle? = arguments
        // Setup runs before the client is set and the page is loaded, so the progress client and
        // cache settings are in place for the first request.
        initWebView()
        BridgeRegisterHelper.setWebViewClient(
            webview,
            object : WebViewClient() {
                // Both overloads lead to the same error view, so failures reported through the
                // older int-code callback are handled too.
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    showErrorView()
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    showErrorView()
                }
            }
        )
        LogUtils.tag("h5-urlTrack").i(url)
        BridgeRegisterHelper.loadUrl(
            webview, url, bundle
        )
        // The app bar is hidden only when a `no_bar` argument is true. A missing bundle or key
        // keeps it visible.
        if (bundle != null && bundle.getBoolean(
                "no_bar",
                false
            )
        ) {
            requireView().findViewById<AppBarLayout>(R.id.app_bar).visibility = View.GONE
        }
        initClicks()
    }

    private fun initClicks() {
        requireView().findViewById<ConstraintLayout>(R.id.clNetError).setOnClickListener {
            b.a.a("user_action", listOf("null", "off_network_page_click", "null", "null"))
            // Each retry tap is recorded first. The page reloads only when `h.F()` returns true;
            // otherwise a toast shows and the error panel stays up.
            if (h.F()) {
                refreshWebView()
            } else {
                toast(R.string.tip_net_error)
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            LogUtils.tag("ivBack").d("ivBack onclick")
            router.back()
        }
    }

    private fun initWebView() {
        // Without a context, web view setup is skipped entirely.
        if (context == null) return
        BridgeRegisterHelper.setupWebView(this, webview, ProgressWebChromeClient())
        val settings: WebSettings = webview.settings
        settings.allowFileAccess = true
        settings.setAppCacheEnabled(true)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    private fun showErrorView() {
        b.a.a("user_action", listOf("null", "off_network_page_show", "null", "null"))
        val group =
            requireView().findViewById<ConstraintLayout>(R.id.clNetError)
        // The web view stays GONE after this until ProgressWebChromeClient sees progress 100 with
        // this panel hidden.
        group.visibility = View.VISIBLE
        val wvjbWebView = requireView().findViewById<WVJBWebView>(R.id.webview)
        wvjbWebView.visibility = View.GONE
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // Results are forwarded so that web-initiated activity requests can get their answers
        // through the bridge helper.
        BridgeRegisterHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 如果true则fragment内部处理back事件，false交给activity处理
     */
    override fun onBackPressed(): Boolean {
        // Returning true means the fragment consumed the back press. Matching URLs are always
        // consumed, and the page decides: only a reply of "0" leaves the fragment, and any other
        // reply keeps the page open.
        return if (requireView().findViewById<WVJBWebView>(R.id.webview)
                .url?.startsWith("https://h5.example") == true
        ) {
            requireView().findViewById<WVJBWebView>(R.id.webview)
                .callHandler(
                    "clickBack",
                    null,
                    object : WVJBWebView.WVJBResponseCallback<Any> {
                        override fun onResult(data: Any?) {
                            if (data == "0") {
                                router.back()
                            }
                        }
                    }
                )
            true
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_task_hw_back,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<WVJBWebView>(R.id.webview).destroy()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WVJBWebView>(R.id.webview).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WVJBWebView>(R.id.webview).onResume()
    }

    fun refreshWebView() {
        // This hides the panel but does not make the web view visible. That happens only when the
        // reload reaches progress 100.
        requireView().findViewById<ConstraintLayout>(R.id.clNetError).visibility = View.GONE
        requireView().findViewById<ProgressView>(R.id.progressView)?.visibility = View.VISIBLE
        BridgeRegisterHelper.reload(requireView().findViewById(R.id.webview))
    }

    /**
     * It is an inner class so it can reach the fragment's progress bar, web view and error panel.
     */
    inner class ProgressWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) { // 加载完毕
                progressView?.visibility = View.GONE
            } else { // 加载中
                progressView?.setProgress(newProgress)
            }
            // Trace: after a load error and a retry, the web view and the panel are both GONE, so
            // the web view reappears at progress 100. If the reload fails again, `showErrorView`
            // shows the panel first and the web view stays hidden.
            if (webview != null) {
                if (webview.visibility == View.GONE) {
                    if (clNetError.visibility == View.GONE) {
                        if (newProgress == 100) {
                            webview.visibility = View.VISIBLE
                        }
                    }
                }
            }
            super.onProgressChanged(view, newProgress)
        }
    }
}
