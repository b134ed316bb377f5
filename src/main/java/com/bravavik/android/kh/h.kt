/*
 * Reports whether the active network is connected, using the context held in Kue. Answers false
 * when there is no active network.
 */
package com.bravavik.android.kh

import android.net.ConnectivityManager
import com.zm.common.Kue

object h {
    /** Whether the network is connected. */
    fun F(): Boolean =
        Kue.kue.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true
}
