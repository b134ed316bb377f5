package com.zm.sport_zy.modle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zm.sport_zy.bean.XlybAreaEntity
import com.zm.sport_zy.bean.XlybChargeStationEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Areas and charging stations from the shipped station list. Areas are the distinct names in file
 * order; stations come a page of 10 at a time.
 */
class XlybViewModel(application: Application) : AndroidViewModel(application) {

    private val level1 = MutableLiveData<List<XlybAreaEntity>>()
    private val level2 = MutableLiveData<List<XlybAreaEntity>>()
    private val level3 = MutableLiveData<List<XlybAreaEntity>>()
    private val stations = MutableLiveData<List<XlybChargeStationEntity>>()
    /**
     * Next page for loadChargeStations, counted from 1; only loadLevel3Areas starts it over.
     */
    private var page = 1

    /**
     * Read and parsed once, on first use, on the thread that first asks; each element is one
     * station row.
     */
    private val allStations: List<JSONObject> by lazy {
        val text = application.assets.open("xlyb_charge_station.json").bufferedReader().use { it.readText() }
        val array = JSONArray(text)
        List(array.length()) { array.getJSONObject(it) }
    }

    fun level1Areas(): LiveData<List<XlybAreaEntity>> = level1

    fun level2Areas(): LiveData<List<XlybAreaEntity>> = level2

    fun level3Areas(): LiveData<List<XlybAreaEntity>> = level3

    fun chargeStations(): LiveData<List<XlybChargeStationEntity>> = stations

    fun loadLevel1Areas() {
        // Province names in order of first appearance, without empties.
        level1.value = areas(allStations, "province")
    }

    fun loadLevel2Areas(level1: String) {
        // A row without a key reads as "" and so matches only an empty name.
        level2.value = areas(allStations.filter { it.optString("province") == level1 }, "city")
    }

    /** A city whose stations have no district has no level 3. Starts the station pages anew. */
    fun loadLevel3Areas(level2: String) {
        page = 1
        level3.value = areas(allStations.filter { it.optString("city") == level2 }, "district")
    }

    /** Answers the next page of the stations in that area; an empty l3 matches the whole city. */
    fun loadChargeStations(l1: String, l2: String, l3: String, level: Int) {
        val matching = allStations.filter {
            it.optString("province") == l1 && it.optString("city") == l2 &&
                (l3.isEmpty() || it.optString("district") == l3)
        }
        // With 12 matches, page 1 takes rows 0 to 9 and page 2 the last 2; a page past the end is
        // empty.
        stations.value = matching.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).mapTo(ArrayList()) {
            // Missing fields become "" and 0.
            XlybChargeStationEntity(it.optString("cdz_name"), it.optString("cdz_addr"), it.optInt("cdz_num"))
        }
        // Advances after every call, empty page or not.
        page += 1
    }

    private fun areas(rows: List<JSONObject>, key: String): List<XlybAreaEntity> =
        rows.map { it.optString(key) }.filter { it.isNotEmpty() }.distinct().map { XlybAreaEntity(it) }

    companion object {
        const val PAGE_SIZE = 10
    }
}
