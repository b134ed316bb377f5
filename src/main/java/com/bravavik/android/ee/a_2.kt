/*
 * Makes one app-wide Boolean LiveData. The nested a.a subscribes an observer to it for as long as
 * the given lifecycle owner is active.
 */
package com.bravavik.android.ee

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide signal that the pages should refresh.
 */
object a_2 : MutableLiveData<Boolean>() {
    object a {
        fun a(owner: LifecycleOwner, observer: Observer<Boolean>) {
            a_2.observe(owner, observer)
        }
    }
}
