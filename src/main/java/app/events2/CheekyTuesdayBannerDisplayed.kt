package app.events2

/**
 * The view-based restaurant list showed its Tuesday deal banner. This version's SERP view model
 * has no analytics tracker to log it to (SerpAnalyticsTracker is out), so it takes no action.
 */
internal object CheekyTuesdayBannerDisplayed : SearchEvent()
