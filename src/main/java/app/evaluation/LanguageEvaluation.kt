/*
 * Evaluation for a campaign that can report the device's language.
 */
package app.evaluation

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import app.evaluation.model.EvaluationResult
import app.event.SystemEventData

class LanguageEvaluation(
    private val campaignId: String,
    private val systemEventData: SystemEventData,
    private var result: EvaluationResult?
) : Evaluation {
    /**
     * Uses the system configuration's first locale, so "en-US" yields "en".
     */
    fun getDeviceLanguage(): String =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!.language
}
