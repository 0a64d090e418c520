package analytics

import events.AnalyticsEventBuilder

/**
 * Logs the brand newsletter signup offered on the order details screen: started, failed or
 * succeeded for a brand, and a tap on the brand's privacy policy.
 */
class SignupEventLogger(private val eventLogger: EventLogger) {

    fun trackSignupStarted(brandId: String) = log("brand_signup_started", brandId)

    fun trackSignupFailed(brandId: String, message: String?) =
        log("brand_signup_failed", brandId, message)

    fun trackSignupSucceeded(brandId: String) = log("brand_signup_succeeded", brandId)

    fun trackPolicyClicked(restaurantName: String?, restaurantId: String?) =
        log("brand_signup_privacy_policy", restaurantId, restaurantName)

    private fun log(label: String, id: String?, detail: String? = null) {
        val event = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderDetails)
            .add("eventCategory", "engagement")
            .add("eventAction", "brand_signup")
            .add("eventLabel", label)
            .add("eventValue", id.orEmpty())
            .add("eventDetail", detail.orEmpty())
            .build()

        eventLogger.log(event)
    }
}
