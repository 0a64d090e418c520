package analytics

/** The consumer-help flow sheet tracks through the help centre's analytics. */
typealias HelpCentreAnalytics = help.analytics.HelpCentreAnalytics
