package helpform

import help.analytics.HelpCentreAnalytics

/**
 * Logs a contact-form event on [pageName] with its category, action and label.
 */
internal fun HelpCentreAnalytics.logEvent(
    pageName: String,
    eventCategory: String,
    eventAction: String,
    eventLabel: String,
) = logEvent(pageName, eventCategory, eventAction, eventLabel)
