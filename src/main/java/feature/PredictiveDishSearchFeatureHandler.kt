package feature

import feature.flags.PredictiveCyleRexFlag

/**
 * Whether dish suggestions are predictive (SERP_PREDICTIVE_DISH_SEARCH).
 */
class PredictiveDishSearchFeatureHandler(private val predictiveCyleRexFlag: PredictiveCyleRexFlag) {

    val isEnabled: Boolean get() = predictiveCyleRexFlag.isEnabled()
}
