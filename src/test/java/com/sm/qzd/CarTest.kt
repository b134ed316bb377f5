/*
 * Robolectric tests of the car list and edit screens, reached by taps from the home fragment. They
 * check both the list shown and the car_message_list JSON in the app's preferences. store seeds
 * the preferences before the car list opens, so the list reads the seeded cars.
 */
package com.sm.qzd

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zm.common.Kue
import com.zm.sport_zy.adapter.AddCarAdapter
import com.zm.sport_zy.fragment.ZyAddCarFragment
import com.zm.sport_zy.fragment.ZyEditCarFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarTest {
    private val activity = launchApp()
    private val cars get() = (activity.view(R.id.rv_car) as RecyclerView)
    /**
     * Reads the adapter's data, not the views, as brand then type.
     */
    private val shown get() = (cars.adapter as AddCarAdapter).data.map { it.carBrand + " " + it.carType }
    /**
     * Reparsed and printed again, so the stored text compares in org.json's compact form.
     */
    private val stored get() = JSONArray(configs.getSp(Kue.kue).getString("car_message_list", null)).toString()

    /**
     * commit, not apply, so the write has finished before the next tap.
     */
    private fun store(json: String) = configs.getSp(Kue.kue).edit().putString("car_message_list", json).commit()

    /**
     * Requires the edit screen on top, and expects saving to return to the car list.
     */
    private fun save(brand: String, type: String) {
        assertTrue(activity.top is ZyEditCarFragment)
        (activity.view(R.id.et_car_brand) as EditText).setText(brand)
        (activity.view(R.id.et_car_type) as EditText).setText(type)
        activity.click(R.id.tv_save)
        assertTrue(activity.top is ZyAddCarFragment)
    }

    @Test
    fun myCarsListsTheStoredCarsAndGoesBack() {
        // Nothing is stored yet, so the opened list shows no cars.
        activity.click(R.id.tv_addcar)
        assertEquals(emptyList<String>(), shown)
        activity.click(R.id.ll_back)
        assertTrue(activity.top is ZyRunFragment)

        // The second car has no carImage, and the list still shows it.
        store("""[{"carId":1,"carType":"Model 3","carBrand":"特斯拉","carImage":"a.png"},{"carId":2,"carType":"汉","carBrand":"比亚迪"}]""")
        activity.click(R.id.tv_addcar)
        assertEquals(listOf("特斯拉 Model 3", "比亚迪 汉"), shown)
    }

    @Test
    fun addingACarAppendsItWithTheNextFreeId() {
        // One car with id 4, so the added car must get 5.
        store("""[{"carId":4,"carType":"汉","carBrand":"比亚迪","carImage":""}]""")
        activity.click(R.id.tv_addcar)
        activity.click(R.id.tv_add_car)
        // The new-car screen opens with empty fields.
        assertEquals("", activity.text(R.id.et_car_brand))
        save("蔚来", "ES6")
        // The new car is appended after the existing one, with an empty carImage carried through.
        assertEquals("""[{"carId":4,"carType":"汉","carBrand":"比亚迪","carImage":""},{"carId":5,"carType":"ES6","carBrand":"蔚来","carImage":""}]""", stored)
        assertEquals(listOf("比亚迪 汉", "蔚来 ES6"), shown)
    }

    @Test
    fun editingACarReplacesItInPlace() {
        store("""[{"carId":1,"carType":"Model 3","carBrand":"特斯拉","carImage":"a.png"},{"carId":2,"carType":"汉","carBrand":"比亚迪","carImage":"b.png"}]""")
        activity.click(R.id.tv_addcar)
        // Tapping the first row opens it for editing with its fields filled.
        cars.item(0).performClick()
        idle()
        assertEquals("特斯拉", activity.text(R.id.et_car_brand))
        assertEquals("Model 3", activity.text(R.id.et_car_type))
        save("特斯拉", "Model Y")
        // Only carType changes; the id, brand, image and position stay.
        assertEquals("""[{"carId":1,"carType":"Model Y","carBrand":"特斯拉","carImage":"a.png"},{"carId":2,"carType":"汉","carBrand":"比亚迪","carImage":"b.png"}]""", stored)
        assertEquals(listOf("特斯拉 Model Y", "比亚迪 汉"), shown)
    }
}
