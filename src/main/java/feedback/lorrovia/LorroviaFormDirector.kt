/*
 * Puts the app's LorroviaDirector interface over a FeedbackDirector by forwarding each call with
 * its arguments in the same order, so callers of the app's director reach the feedback director.
 */
package feedback.lorrovia

import android.app.Activity
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import lorrovia.LorroviaDirector

/**
 * The app's [LorroviaDirector] on a [FeedbackDirector]: a campaign is the director's event, and
 * the dismiss listener hears once the director is ready, when no form is showing yet.
 */
class LorroviaFormDirector(private val feedbackDirector: FeedbackDirector) : LorroviaDirector {

    /**
     * The read-only string map is copied into a new HashMap<String, Any> because sendEvent takes
     * that map type; the entries stay the same, e.g. one entry in gives one entry out.
     */
    override fun showCampaign(
        activity: Activity,
        fragmentManager: FragmentManager,
        data: Map<String, String>,
        immediateCampaignShowDurationAfterTriggered: Long,
        campaignId: String,
    ) = feedbackDirector.sendEvent(
        activity,
        fragmentManager,
        HashMap<String, Any>(data),
        immediateCampaignShowDurationAfterTriggered,
        campaignId
    )

    /**
     * The activity is passed as the lifecycle owner, so onDismissed runs while that activity is
     * started.
     */
    override fun load(
        context: ComponentActivity,
        formId: String,
        customVariables: HashMap<String, Any>?,
        bitmap: Bitmap?,
        onSuccess: (FormClient) -> Unit,
        onFailure: () -> Unit,
        onDismissed: () -> Unit,
    ) = feedbackDirector.showPassiveFeedbackForm(context, formId, customVariables, bitmap, onSuccess, onFailure, onDismissed)

    override fun setDismissListener(listener: LorroviaDirector.DismissListener) =
        feedbackDirector.setCallback(object : FeedbackDirector.Callback {
            // Each call registers a new Callback wrapping this listener, and that callback maps
            // onReady onto onDismissed.
            override fun onReady() = listener.onDismissed()
        })
}
