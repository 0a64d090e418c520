package events

/**
 * Starts a help-centre analytics event of the given name; the caller adds its values and builds it.
 */
fun helpScreen(name: String): AnalyticsEventBuilder.AnalyticsEventBuilderEditor =
    AnalyticsEventBuilder.builder(name)
