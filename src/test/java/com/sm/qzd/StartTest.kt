/*
 * Checks the state at launch. The home fragment is on top with the first area picked at each of
 * the three levels, and shows a first page of 10 stations, all with addresses in that district.
 */
package com.sm.qzd

import androidx.recyclerview.widget.RecyclerView
import com.zm.sport_zy.adapter.XlybHomeAdapter
import com.zm.sport_zy.fragment.ZyRunFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsStationsOfTheFirstArea() {
        val activity = launchApp()

        assertTrue(activity.top is ZyRunFragment)
        assertEquals(listOf("广东省", "广州市", "天河区"), listOf(R.id.tv_pick1, R.id.tv_pick2, R.id.tv_pick3).map { activity.text(it) })
        val stations = (activity.view(R.id.rv_home) as RecyclerView).adapter as XlybHomeAdapter
        assertEquals(10, stations.data.size)
        // The !! makes a station without an address fail the test.
        assertTrue(stations.data.all { it.cdz_addr!!.startsWith("广州市天河区") })
    }
}
