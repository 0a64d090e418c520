package app.featureflags

import feature.flags2.FeatureFlag.ASSISTANT_CHAT
import kotlin.properties.ReadOnlyProperty
import kotlin.random.Random

/**
 * Feature flag for the assistant exit feedback.
 */
open class ExitFeedbackFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag by factory.createFeature(
    ASSISTANT_CHAT, 
    "feature_assistant_exit_feedback"
) {
    /**
     * Read from the delegate on every access. A missing remote value gives -1, which never shows
     * feedback.
     */
    private val exitFeedbackPercentage: Int by ReadOnlyProperty<FeatureFlag, Int> { thisRef, _ ->
        thisRef.getInt(KEY)
    }
    
    /**
     * Determines whether the exit feedback should be shown to the user.
     * 
     * The percentage remote value is read on every call and compared with
     * a random number from 0 to 99.
     */
    fun shouldShowExitFeedback(): Boolean {
        // A value of 30 shows feedback for draws 0..29, about 30% of calls.
        return Random.nextInt(100) < exitFeedbackPercentage
    }
    
    companion object {
        const val KEY = "feature_assistant_exit_feedback"
    }
}
