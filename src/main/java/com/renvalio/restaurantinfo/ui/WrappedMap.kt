/*
 * Map view set inside a NestedScrollView. For each touch it decides whether the scroll view may
 * take over the gesture, based on an expanded flag that the owner sets.
 */
package com.renvalio.restaurantinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.google.android.gms.maps.MapView
internal class WrappedMap(context: Context, attrs: AttributeSet?) :
    MapView(context, attrs) {
    private var expanded = false
    /**
     * Assigned by the owner; while null, touches reach the map without any change to interception.
     */
    var nestedScrollView: NestedScrollView? = null

    // On touch down the enclosing scroll view may not intercept while expanded; on release this is reversed
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            // For example, when expanded the scroll view cannot take the drag, so the map pans;
            // when collapsed the page scroll can take it.
            MotionEvent.ACTION_DOWN -> nestedScrollView?.requestDisallowInterceptTouchEvent(expanded)
            MotionEvent.ACTION_UP -> nestedScrollView?.requestDisallowInterceptTouchEvent(!expanded)
            else -> {
            }
        }
        super.dispatchTouchEvent(ev)
        // Reports every event as handled, whatever the superclass returned.
        return true
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }
}
