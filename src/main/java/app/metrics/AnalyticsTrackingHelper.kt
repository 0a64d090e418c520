package app.metrics

/**
 * The analytics helper exposed by AppComponent.
 */
interface AnalyticsTrackingHelper
