/*
 * Lists cars stored as a JSON array in shared preferences and sends taps to the edit route, either
 * with a tapped car's fields or with only an id of -1 for a new car. The list is read on first
 * visibility and again on every back-stack change. One mutable list is given to the adapter and
 * refilled in place, so a reload changes what the adapter already holds.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.sm.qzd.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.ScreenUtils
import com.zm.common.util.StringUtils
import com.zm.sport_zy.adapter.AddCarAdapter
import com.zm.sport_zy.bean.AddCarEntity
import com.zm.sport_zy.util.SpaceItemVerticalDecoration

import org.json.JSONArray

@Route(path = "/hw_run/zy_add_car")
class ZyAddCarFragment : BaseFragment() {

    private var rootView: View? = null
    private var backLayout: LinearLayout? = null
    private var carList: RecyclerView? = null
    private var addCarButton: AppCompatTextView? = null
    /**
     * Never reassigned, so the adapter keeps holding this instance across reloads.
     */
    private var cars = mutableListOf<AddCarEntity>()

    private val adapter = AddCarAdapter()

    // Rebuilds the car list from the JSON saved in shared preferences
    private fun loadCars() {
        // A missing key yields an empty string, which skips the reload and leaves any earlier cars
        // in the list.
        val carMessage = configs.getSp(Kue.kue).getString("car_message_list", "")
        if (!StringUtils.isEmpty(carMessage)) {
            // Clearing first keeps repeated loads from appending duplicates.
            cars.clear()
            // Malformed JSON makes this constructor throw a JSONException, which is not caught
            // here.
            val carMessageList = JSONArray(carMessage)

            for (i in 0 until carMessageList.length()) {
                val car = carMessageList.getJSONObject(i)
                // carId, carType and carBrand are required, since the getters throw if a key is
                // absent.
                val carId = car.getInt("carId")
                val carType = car.getString("carType")
                val carBrand = car.getString("carBrand")
                // carImage is optional and falls back to an empty string.
                val carImage = if (car.has("carImage")) car.getString("carImage") else ""
                cars.add(AddCarEntity(carId, carType, carBrand, carImage))
            }
        }
    }

    fun getAdapter(): AddCarAdapter {
        return adapter
    }

    /**
     * Refreshes the whole list after each back-stack change, so cars written to preferences while
     * another screen was on top show up on return.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        loadCars()
        adapter.data = cars
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.hw_add_car_fragment, container, false)
        return rootView
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Views are found here rather than in onCreateView, and each step is skipped if rootView
        // is null.
        backLayout = rootView?.findViewById(R.id.ll_back)
        carList = rootView?.findViewById(R.id.rv_car)
        addCarButton = rootView?.findViewById(R.id.tv_add_car)


        backLayout?.setOnClickListener {
            router.back()
        }
        loadCars()
        adapter.data = cars
        carList?.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        // Converts 10dp to whole pixels for the gap between rows.
        carList?.addItemDecoration(
            SpaceItemVerticalDecoration(
                ScreenUtils.dpToPx(10f).toInt(),
                true
            )
        )
        carList?.adapter = adapter
        adapter.itemClickListener = {entity ->
            router.push(
                "/hw_run/zy_edit_car", mapOf(
                    Pair("mCarId", entity.carId),
                    Pair("mCarType", entity.carType),
                    Pair("mCarBrand", entity.carBrand),
                    Pair("mCarImage", entity.carImage)
                )
            )
        }

        addCarButton?.setOnClickListener {
            // Sends only mCarId = -1, unlike an item tap, which sends a car's id, type, brand and
            // image.
            router.push("/hw_run/zy_edit_car", mapOf(Pair("mCarId", -1)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
