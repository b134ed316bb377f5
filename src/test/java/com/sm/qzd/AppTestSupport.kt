/*
 * Helpers for Robolectric UI tests. They launch the manifest's launcher activity, drain the main
 * looper and find views in the fragment shown in the content frame. They also click, force a list
 * to bind its items, and collect every text on screen.
 */
package com.sm.qzd

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the activity that the manifest declares as the launcher. */
@Suppress("UNCHECKED_CAST")
fun launchApp(): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    // Fails with a null error if the manifest declares no launcher activity.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
    // setup runs create, start and resume; idling then runs anything posted during start-up.
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

/**
 * Robolectric's paused main looper holds posted tasks until idle runs them.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The fragment most recently added to the content frame, which after a Router push is the pushed
 * one.
 */
val FragmentActivity.top: Fragment
    get() = supportFragmentManager.findFragmentById(android.R.id.content)!!

fun FragmentActivity.view(id: Int): View = top.requireView().findViewById(id)

fun FragmentActivity.text(id: Int): String = (view(id) as TextView).text.toString()

fun FragmentActivity.click(id: Int) {
    // Idles after the click, so posted work and fragment transactions finish before the test
    // checks.
    view(id).performClick()
    idle()
}

/** Lays the list out so that its items are bound, as a screen would. */
fun RecyclerView.item(position: Int): View {
    // Exactly 1080 by 4000 px, tall enough to bind the rows the tests read.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    // Throws if that position was not laid out.
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Depth-first, so texts come in view-tree order; views that hold no text add nothing.
 */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun Activity.screenTexts(): List<String> = window.decorView.texts()
