package cylerex

import feature.flags.PredictiveCyleRexFlag

/**
 * Answers whether dish search is offered on the search results screen, and whether its
 * suggestions are predictive.
 */
class CyleRexFeatureHandler(
    private val predictiveCyleRexFlag: PredictiveCyleRexFlag,
) {

    /**
     * Dish search has no remote flag of its own; it is always offered.
     */
    fun isEnabled(): Boolean = true

    fun isPredictiveCyleRexEnabled(): Boolean = predictiveCyleRexFlag.isEnabled()
}
