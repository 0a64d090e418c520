/*
 * Chooses a variant for the anonymous user by hashing the detail's prefix joined with the user id.
 * The first rule whose restrictions Pass is selected, and the user's hash fraction must not exceed
 * that rule's audience fraction. A second hash of the same key then picks a variant by cumulative
 * weight. Every failure path returns null, and most of them also write a log entry.
 */
package evaluation

import com.privomex.dorrerio.internal.model.BucketBy
import com.privomex.dorrerio.internal.model.Detail
import com.privomex.dorrerio.internal.model.Variant
import api.FeatureProperties
import features.LogEvent.EvaluationLog
import logging.Logger

internal class IdHashEvaluator(
    private val properties: FeatureProperties,
    private val restrictionsEvaluator: RestrictionsEvaluator
) {
    fun evaluateVariant(detail: Detail.IdHashDetail): Variant? {
        if (detail.bucketBy != BucketBy.AnonUserId) {
            Logger.log(EvaluationLog.Unknown("Unknown bucketBy.", detail.bucketBy?.name))
            return null
        }
        val userId = properties.anonymousUserId.invoke()
        if (userId == null) {
            return null
        }

        val matchingRule = detail.rules.firstOrNull {
            val restrictionResult = restrictionsEvaluator.evaluate(it.restrictions)
            restrictionResult == RestrictionResult.Pass
        }
        if (matchingRule == null) {
            Logger.log(EvaluationLog.Info("No matching rule found."))
            return null
        }

        // The same prefix and id always give the same key, so a user lands in the same bucket on
        // each call.
        val userKey = "${detail.prefix}$userId".toByteArray()

        val fraction = AudienceFraction.bucketFraction(userKey)
        if (fraction > matchingRule.audienceFraction) {
            Logger.log(EvaluationLog.Info("Not within the required audience fraction for the matching rule."))
            return null
        }

        val rehashedFraction = AudienceFraction.rehashedBucketFraction(userKey)
        val totalWeight = matchingRule.variants.fold(0.0) { acc, variant -> acc + variant.weight }
        var acc = 0.0
        // Weights 1 and 3 give cumulative shares of 0.25 and 1.0, so a rehashed fraction of 0.3
        // returns the second variant.
        matchingRule.variants.forEach { variant ->
            acc += variant.weight / totalWeight
            if (acc >= rehashedFraction) {
                return variant
            }
        }
        Logger.log(EvaluationLog.Warning("Unable to find suitable variant."))
        return null
    }
}
