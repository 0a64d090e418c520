package app.display

/**
 * The analytics event and experiment events a help screen model carries, under the names
 * DisplayData gives them: the same [Event] and [Experiment] the help API answers with.
 */
typealias InputAnalyticsEvent = Event

typealias InputAnalyticsExperimentEvent = Experiment
