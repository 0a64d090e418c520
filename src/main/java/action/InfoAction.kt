package action

/**
 * What the restaurant information page asks of its view model.
 */
sealed class InfoAction {
    /** Loads the information of the restaurant with this SEO name again, after an error. */
    data class RetryShowInfo(val restaurantSeoName: String) : InfoAction()
}
