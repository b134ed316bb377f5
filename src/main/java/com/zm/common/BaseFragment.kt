/*
 * Base fragment that fills ARouter @Autowired fields on create and listens to the activity's back
 * stack while it lives. It runs a one-time hook on the first resume and offers toast and snackbar
 * helpers. Subclasses set up views in onFragmentFirstVisible and claim the system back through
 * onBackPressed, which BaseActivity asks first.
 */
package com.zm.common

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.ISyringe
import com.google.android.material.snackbar.Snackbar

open class BaseFragment : Fragment(), FragmentManager.OnBackStackChangedListener {

    /**
     * Lazy, so each fragment gets one Router, bound to itself, on first use.
     */
    val router by lazy { Router(this) }

    /**
     * Per instance and not saved in the state bundle, so a recreated fragment runs the
     * first-visible hook again.
     */
    private var firstVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Autowired fields from the arguments, as ARouter's generated syringe does.
        runCatching { Class.forName(javaClass.name + "\$\$ARouter\$\$Autowired") }.getOrNull()
            ?.let { (it.getDeclaredConstructor().newInstance() as ISyringe).inject(this) }
        // Registered here and removed in onDestroy. The pair must stay matched, or the manager
        // keeps a reference to a destroyed fragment.
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onDestroy() {
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            // Cleared before the hook runs, so later resumes never call it again.
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    /** Called once, the first time the fragment resumes. */
    open fun onFragmentFirstVisible() {
    }

    /**
     * Empty by default; subclasses may override it to react to pushes and pops.
     */
    override fun onBackStackChanged() {
    }

    /** True when the fragment handled the system back itself. */
    open fun onBackPressed(): Boolean = false

    fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun toast(@StringRes message: Int) {
        toast(getString(message))
    }

    fun snackbar(view: View, message: String?) {
        // A null message shows as empty text.
        Snackbar.make(view, message.orEmpty(), Snackbar.LENGTH_SHORT).show()
    }
}
