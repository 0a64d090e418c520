/*
 * Returns the value of the first default rule whose restrictions evaluate to Pass, or null when
 * the list is empty or no rule passes.
 */
package evaluation

import com.privomex.dorrerio.internal.model.DefaultValueRule
import com.privomex.dorrerio.internal.model.FeatureValue

internal class DefaultValueEvaluator(
    private val restrictionsEvaluator: RestrictionsEvaluator
) {
    fun evaluateDefault(defaults: List<DefaultValueRule>): FeatureValue? {
        return defaults.firstOrNull {
            val restrictionResult = restrictionsEvaluator.evaluate(it.restrictions)
            restrictionResult == RestrictionResult.Pass
        }?.value
    }
}
