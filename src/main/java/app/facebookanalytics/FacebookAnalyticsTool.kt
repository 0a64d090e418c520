package app.facebookanalytics

/**
 * The Facebook analytics tool exposed by AppComponent.
 */
interface FacebookAnalyticsTool : facebook.FacebookAnalyticsTool
