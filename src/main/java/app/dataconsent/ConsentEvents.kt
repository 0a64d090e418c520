/*
 * Builds the reusable consent events, each with screen class "Consent" and a single
 * userData_consent parameter holding the choice.
 */
package app.dataconsent

import events.AnalyticsEventBuilder

/*
 * Consent analytics events.
 */

private const val SCREEN_CLASS = "Consent"
/**
 * The tracker's necessary and not_shown events repeat this key as a literal, so renaming it here
 * leaves them unchanged.
 */
private const val EVENT_CATEGORY = "userData_consent"
private const val EVENT_ACTION_FULL = "full"
private const val EVENT_ACTION_SHOWN = "shown"

fun fullConsentEvent(): AnalyticsEventBuilder =
    AnalyticsEventBuilder.newBuilder(SCREEN_CLASS)
        .withParameter(EVENT_CATEGORY, EVENT_ACTION_FULL)
        .build()

fun shownConsentEvent(): AnalyticsEventBuilder =
    AnalyticsEventBuilder.newBuilder(SCREEN_CLASS)
        .withParameter(EVENT_CATEGORY, EVENT_ACTION_SHOWN)
        .build()
