/*
 * Top-level constant holding the simple class name of TrackingLinearLayoutManager.
 */
package app.carousel2

import com.renvalio.analytics.carousel.TrackingLinearLayoutManager

val layoutManagerTag = TrackingLinearLayoutManager::class.java.simpleName
