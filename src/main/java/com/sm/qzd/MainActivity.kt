/*
 * On first creation, puts a new ZyRunFragment into the content frame as the screen's starting
 * fragment.
 */
package com.sm.qzd

import android.os.Bundle
import com.zm.common.BaseActivity
import com.zm.sport_zy.fragment.ZyRunFragment

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation: the fragment manager restores the existing fragment, and adding
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ZyRunFragment.createInstance())
                .commit()
        }
    }
}
