/*
 * Writes an event name and its list of values as one info log line under the tag event.
 */
package com.bravavik.android.ce

import android.util.Log

/**
 * The event log.
 */
class b {
    companion object a {
        fun a(event: String, values: List<String>) {
            Log.i("event", "$event $values")
        }
    }
}
