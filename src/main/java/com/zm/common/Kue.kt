package com.zm.common

import android.content.Context

/**
 * Holds the application context for code that has no view or fragment at hand.
 */
object Kue {
    /**
     * lateinit, so reading it before QzdApplication.onCreate sets it throws.
     */
    lateinit var kue: Context
}
