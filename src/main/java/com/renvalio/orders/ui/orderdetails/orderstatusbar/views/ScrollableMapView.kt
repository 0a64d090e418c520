package com.renvalio.orders.ui.orderdetails.orderstatusbar.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView

/**
 * Helper view for MapView share scroll with scroll view
 */
internal class ScrollableMapView(context: Context, innerAttributeSet: AttributeSet) :
    MapView(context, innerAttributeSet) {

    var shouldScroll: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Stops the parent scroll view intercepting any touch here, whatever its direction, so
        // drags pan the map instead.
        if (shouldScroll) {
            // Ideally should check for scroll direction
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent((ev))
    }
}
