/*
 * Base activity that remembers the last created instance and hands the system back to the fragment
 * in the content frame first.
 */
package com.zm.common

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Hosts the app's fragments in android.R.id.content; the system back goes to the top fragment
 * first.
 */
open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Weak, so a finished activity can still be collected; getContext then gives null.
         */
        private var current: WeakReference<BaseActivity>? = null

        fun getContext(): Context? = current?.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on every create, so it points to the most recently created BaseActivity, not
        // necessarily the one in front.
        current = WeakReference(this)
    }

    override fun onBackPressed() {
        val top = supportFragmentManager.findFragmentById(android.R.id.content) as? BaseFragment
        // The default back runs when the top fragment is not a BaseFragment, or when its
        // onBackPressed returns false.
        if (top?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
