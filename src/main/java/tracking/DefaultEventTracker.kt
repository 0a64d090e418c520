/*
 * Analytics event tracker built disabled, so trackEvent returns without dispatching anything.
 */
package tracking

import analytics.AnalyticsEvent

class DefaultEventTracker : EventTracker2<AnalyticsEvent<*>>(enabled = false)
