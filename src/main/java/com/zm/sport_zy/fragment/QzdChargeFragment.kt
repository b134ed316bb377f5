/*
 * Shows a static charge screen from a layout, and its back icon pops the router. The click
 * listener is attached only on first visibility, so it relies on the inflated view already
 * existing.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.sm.qzd.R
import com.zm.common.BaseFragment

@Route(path = "/hw_run/qzd_charge")
class QzdChargeFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qzd_fragment_charge, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Each lookup is null-safe, so if the view is gone or has no iv_back, no listener is
        // attached and tapping back does nothing.
        view?.findViewById<AppCompatImageView>(com.zm.sport_zy.R.id.iv_back)?.setOnClickListener {
            router.back()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
