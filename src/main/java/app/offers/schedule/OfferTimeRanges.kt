package app.offers.schedule

/**
 * Utility function to handle each time range returned by the offer display time response.
 * @param handler A lambda function that takes three strings: the name of the day property, and the start and end times of the range.
 */
fun ApiOffersDisplayTimeResponse.forEachTimeRange(handler: (String, String?, String?) -> Unit) {
    // Runs "any" first, then Monday to Sunday; null lists are skipped. The handler gets the Kotlin
    // property name ("monday"), not the response key ("Mon").
    listOf(
        ApiOffersDisplayTimeResponse::any,
        ApiOffersDisplayTimeResponse::monday,
        ApiOffersDisplayTimeResponse::tuesday,
        ApiOffersDisplayTimeResponse::wednesday,
        ApiOffersDisplayTimeResponse::thursday,
        ApiOffersDisplayTimeResponse::friday,
        ApiOffersDisplayTimeResponse::saturday,
        ApiOffersDisplayTimeResponse::sunday,
    ).forEach { day -> day.get(this)?.forEach { handler(day.name, it.start, it.end) } }
}
