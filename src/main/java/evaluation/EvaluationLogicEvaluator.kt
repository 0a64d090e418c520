/*
 * Dispatches evaluation logic by its type. Only IdHash is handled, and its detail must be an
 * IdHashDetail, which goes to IdHashEvaluator to choose a variant. A mismatched detail, or any
 * other type including null, is logged and yields null.
 */
package evaluation

import com.privomex.dorrerio.internal.model.Detail
import com.privomex.dorrerio.internal.model.EvaluationLogic
import com.privomex.dorrerio.internal.model.Type
import com.privomex.dorrerio.internal.model.Variant
import features.LogEvent.EvaluationLog
import logging.Logger

internal class EvaluationLogicEvaluator(private val idHashEvaluator: IdHashEvaluator) {
    fun evaluate(evaluationLogic: EvaluationLogic): Variant? {
        return when (evaluationLogic.type) {
            Type.IdHash -> {
                // A failed cast gives null here rather than throwing, which leads to the mismatch
                // warning.
                val detail = evaluationLogic.detail as? Detail.IdHashDetail
                if (detail == null) {
                    Logger.log(EvaluationLog.Warning("Type and Detail mismatch: IdHash."))
                    null
                } else {
                    idHashEvaluator.evaluateVariant(detail)
                }
            }
            else -> {
                Logger.log(EvaluationLog.Unknown("EvaluationLogic Type unknown.", evaluationLogic.type?.name))
                null
            }
        }
    }
}
