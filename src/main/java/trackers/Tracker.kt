package trackers

import app.analytics.AnalyticsTracker

/**
 * A tracker that [analytics.Analytics] sends each event to, kept under its id.
 */
typealias Tracker = AnalyticsTracker
