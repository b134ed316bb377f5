/*
 * Robolectric tests of the home fragment: picking areas from wheel dialogs, the station list and
 * its paging, copying, the tip arrows and the charging guide. They depend on the contents of the
 * shipped station list. tv_pick1 to tv_pick3 show the three area levels, from the top level down.
 */
package com.sm.qzd

import android.content.ClipboardManager
import android.widget.NumberPicker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.zm.sport_zy.adapter.XlybHomeAdapter
import com.zm.sport_zy.contrarywind.view.WheelView
import com.zm.sport_zy.fragment.QzdChargeFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import com.zm.sport_zy.modle.XlybViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val activity = launchApp()
    /**
     * The home list's adapter; its data holds the stations the view model answered.
     */
    private val stations get() = ((activity.view(R.id.rv_home) as RecyclerView).adapter as XlybHomeAdapter)
    private val labels get() = listOf(R.id.tv_pick1, R.id.tv_pick2, R.id.tv_pick3).map { activity.text(it) }

    /** Taps a pick label, turns the wheel to position as a user would, and taps the button. */
    private fun pick(label: Int, position: Int, button: Int) {
        activity.click(label)
        // The dialog that the label tap opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val wheel = dialog.findViewById<WheelView>(R.id.wheelview)
        // With notify set to true, setValueInternal fires the value-change listener as a user's
        // scroll would, which setValue does not.
        ReflectionHelpers.callInstanceMethod<Unit>(NumberPicker::class.java, wheel, "setValueInternal",
            ClassParameter.from(Int::class.javaPrimitiveType, position), ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        // btnSubmit applies the pick and btnCancel drops it; either one closes the dialog.
        dialog.findViewById<android.view.View>(button).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun pickingAnAreaFillsTheLowerLevelsAndReloads() {
        // Picks the second top-level area. Its first city has no districts, so the third label
        // stays empty and the whole city's stations load.
        pick(R.id.tv_pick1, 1, R.id.btnSubmit)
        assertEquals(listOf("浙江省", "舟山市", ""), labels)
        assertEquals(listOf("舟山港充电站", "普陀充电站"), stations.data.map { it.cdz_name })

        // Cancelling leaves the labels and the list as they were.
        pick(R.id.tv_pick2, 1, R.id.btnCancel)
        assertEquals(listOf("浙江省", "舟山市", ""), labels)
        assertEquals(2, stations.data.size)
    }

    @Test
    fun anEmptyAreaLevelCarriesOnWithAnEmptyName() {
        // The view model scoped to the home fragment, the same one the fragment observes.
        val model = ViewModelProviders.of(activity.top).get(XlybViewModel::class.java)
        (model.level2Areas() as MutableLiveData).value = emptyList()
        idle()
        assertEquals(listOf("广东省", "", ""), labels)
        assertEquals(0, stations.data.size)
    }

    @Test
    fun loadMoreAppendsTheNextPageAndEndsOnAShortOne() {
        // The first page holds PAGE_SIZE, 10, stations.
        assertEquals(10, stations.data.size)
        // Triggers the load-more callback, as scrolling to the end would.
        stations.loadMoreModule.loadMoreToLoading()
        idle()
        // The second page adds 2 names, making 12. Being shorter than 10, it ends the paging.
        assertEquals(12, stations.data.map { it.cdz_name }.distinct().size)
        assertEquals(LoadMoreStatus.End, stations.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun copyPutsTheAddressOrElseTheNameOnTheClipboard() {
        // Picks the second district, so the rows checked below come from it.
        pick(R.id.tv_pick3, 1, R.id.btnSubmit)
        val list = activity.view(R.id.rv_home) as RecyclerView
        val clipboard = activity.getSystemService(ClipboardManager::class.java)

        list.item(0).findViewById<android.view.View>(R.id.tv_copy).performClick()
        // Row 0 has an address, so the address is copied and a toast confirms it.
        assertEquals("广州市越秀区解放北路988号", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        list.item(1).findViewById<android.view.View>(R.id.tv_copy).performClick()
        // Row 1 has no address, so its name is copied instead.
        assertEquals("北京路充电站", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun arrowsRotateTheTips() {
        // Next moves to tip 2. Two taps back from tip 2 wrap around to tip 3, the last one.
        activity.click(R.id.iv_home_next)
        assertEquals("2、充电环境要求", activity.text(R.id.tv_adapter_title))
        activity.click(R.id.iv_home_last)
        activity.click(R.id.iv_home_last)
        assertEquals("3、家用充电桩的选择", activity.text(R.id.tv_adapter_title))
    }

    @Test
    fun chargingGuideOpensAndGoesBackHome() {
        activity.click(R.id.tv_charge)
        assertTrue(activity.top is QzdChargeFragment)
        activity.click(R.id.iv_back)
        // The home fragment is shown again and keeps the picks it had.
        assertTrue(activity.top is ZyRunFragment && activity.top.isVisible)
        assertEquals(listOf("广东省", "广州市", "天河区"), labels)
    }
}
