/*
 * Extension properties that find the web view, the progress bar, the network-error layout and the
 * root view by id in a fragment's view. Each read does a fresh lookup.
 */
package kotlinx.android.synthetic.main.fragment_task_hw_back

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ys.module.mine.component.ProgressView
import com.zm.sport_zy.R
import wendu.webviewjavascriptbridge.WVJBWebView

// The views of fragment_task_hw_back, found by id in the fragment's view.

val Fragment.webview: WVJBWebView get() = requireView().findViewById(R.id.webview)

/**
 * requireView throws before the view is created or after it is destroyed, so read these only while
 * the view exists.
 */
val Fragment.progressView: ProgressView get() = requireView().findViewById(R.id.progressView)

val Fragment.clNetError: ConstraintLayout get() = requireView().findViewById(R.id.clNetError)

val Fragment.rootView: View get() = requireView().findViewById(R.id.rootView)
