/*
 * Keeps one route table shared by all instances, filled by load from ARouter route groups; each
 * Router is bound to one fragment. push builds the route's fragment by reflection, puts the params
 * in its arguments and adds it over the hidden current fragment on the back stack. back pops that
 * entry, or finishes the activity when nothing is stacked.
 */
package com.zm.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

/**
 * Opens the fragment of a route over the current one and goes back from it. The routes come from
 * ARouter's generated groups, loaded once at start.
 */
class Router(private val fragment: Fragment) {

    companion object {
        /**
         * Keyed by route path. load must run before any push, or push fails its check.
         */
        private val routes = HashMap<String, RouteMeta>()

        fun load(vararg groups: IRouteGroup) {
            groups.forEach { it.loadInto(routes) }
        }
    }

    fun push(path: String, params: Map<String, Any> = emptyMap()) {
        val meta = checkNotNull(routes[path]) { "No route for $path" }
        // The destination class needs a no-argument constructor.
        val target = meta.destination.getDeclaredConstructor().newInstance() as Fragment
        target.arguments = Bundle().apply {
            // Int values go in as ints and every other value as its toString. So getInt on a
            // non-Int param yields the default.
            params.forEach { (key, value) ->
                if (value is Int) putInt(key, value) else putString(key, value.toString())
            }
        }
        // Hiding and then adding keeps the current fragment alive. addToBackStack(path) lets
        // popBackStack undo both steps, which shows the current fragment again.
        fragment.parentFragmentManager.beginTransaction()
            .hide(fragment)
            .add(android.R.id.content, target)
            .addToBackStack(path)
            .commit()
    }

    fun back() {
        val manager = fragment.parentFragmentManager
        // With an empty stack there is nothing to return to, so the activity ends.
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            fragment.requireActivity().finish()
        }
    }
}
