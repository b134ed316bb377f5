// Stand-in for the WebViewJavascriptBridge web view: callHandler calls the page's handler of that
// name, a global function, through evaluateJavascript and hands its JSON answer to the callback.
package wendu.webviewjavascriptbridge

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import org.json.JSONObject
import org.json.JSONTokener

class WVJBWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    interface WVJBResponseCallback<T> {
        fun onResult(data: T?)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> callHandler(handlerName: String, data: Any?, callback: WVJBResponseCallback<T>?) {
        val argument = JSONObject.wrap(data)?.toString() ?: "null"
        evaluateJavascript("$handlerName($argument)") { answer ->
            val value = JSONTokener(answer ?: "null").nextValue()
            callback?.onResult((if (value == JSONObject.NULL) null else value) as T?)
        }
    }
}
