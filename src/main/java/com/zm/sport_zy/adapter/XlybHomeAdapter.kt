/*
 * Binds charging-station entities into `xlyb_item_home` rows through BaseQuickAdapter, filling in
 * the name, address and count. Implementing LoadMoreModule with `addLoadMoreModule` gives the
 * adapter a BaseLoadMoreModule for paging.
 */
package com.zm.sport_zy.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sm.qzd.R
import com.zm.sport_zy.bean.XlybChargeStationEntity

class XlybHomeAdapter :
    BaseQuickAdapter<XlybChargeStationEntity, BaseViewHolder>(R.layout.xlyb_item_home),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: XlybChargeStationEntity) {
        helper.getView<AppCompatTextView>(R.id.tv_item_title).text = item.cdz_name
        helper.getView<AppCompatTextView>(R.id.tv_address_detail).text = item.cdz_addr
        helper.getView<AppCompatTextView>(R.id.tv_right).text = item.cdz_num.toString()
        // Both branches are needed because recycled holders keep the previous row's visibility.
        // INVISIBLE keeps the address line's space, so rows with no address keep their height.
        if (item.cdz_addr.isNullOrEmpty()) {
            helper.getView<AppCompatTextView>(R.id.tv_address_detail).visibility = View.INVISIBLE
        } else {
            helper.getView<AppCompatTextView>(R.id.tv_address_detail).visibility = View.VISIBLE
        }
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }
}
