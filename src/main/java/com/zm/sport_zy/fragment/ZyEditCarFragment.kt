/*
 * Car edit screen. It fills brand and type from the route arguments, and on save writes the car
 * into the JSON array stored under car_message_list in the app's preferences, then goes back. The
 * id -1, which is also the value when no mCarId was passed, means a new car: it gets the highest
 * stored id plus one and is appended. Any other id replaces the entry with that id, in place and
 * in the same position.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.sm.qzd.R
import com.zm.common.BaseFragment
import com.zm.common.Kue

import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds a car (mCarId -1) or edits the car passed in the route's parameters, and saves it in
 * car_message_list.
 */
@Route(path = "/hw_run/zy_edit_car")
class ZyEditCarFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zy_edit_car_fragment, container, false)
    }

    /**
     * Runs on the first resume, once the view exists. The click handlers capture args and both
     * fields.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val args = requireArguments()
        val brandEdit = requireView().findViewById<EditText>(R.id.et_car_brand)
        val typeEdit = requireView().findViewById<EditText>(R.id.et_car_type)
        brandEdit.setText(args.getString("mCarBrand"))
        typeEdit.setText(args.getString("mCarType"))

        requireView().findViewById<View>(R.id.ll_back).setOnClickListener {
            router.back()
        }
        requireView().findViewById<View>(R.id.tv_save).setOnClickListener {
            saveCar(
                args.getInt("mCarId", -1),
                typeEdit.text.toString(),
                brandEdit.text.toString(),
                args.getString("mCarImage").orEmpty()
            )
            // Pops back to the screen that pushed this one.
            router.back()
        }
    }

    private fun saveCar(carId: Int, carType: String, carBrand: String, carImage: String) {
        val sp = configs.getSp(Kue.kue)
        // With nothing stored yet, it starts from an empty array.
        val cars = JSONArray(sp.getString("car_message_list", null) ?: "[]")
        // Each stored entry must hold an int carId, or getInt throws.
        val ids = List(cars.length()) { cars.getJSONObject(it).getInt("carId") }
        val car = JSONObject()
            .put("carId", if (carId == -1) (ids.maxOrNull() ?: 0) + 1 else carId)
            .put("carType", carType)
            .put("carBrand", carBrand)
            .put("carImage", carImage)
        // For a new car -1 is not among the ids, so the car is appended; ids [4] give carId 5 at
        // the end. An edited id found at index i overwrites that slot.
        val index = ids.indexOf(carId)
        if (index >= 0) cars.put(index, car) else cars.put(car)
        // apply writes to disk in the background, but the in-memory preferences change at once.
        sp.edit().putString("car_message_list", cars.toString()).apply()
    }
}
