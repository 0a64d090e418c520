package feedback.lorrovia

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lorrovia.sdk.ubform.sdk.form.FormClient

/**
 * Shows the Lorrovia feedback forms and campaigns.
 */
interface FeedbackDirector {

    /**
     * [ubCallback] hears once the director is ready to show forms.
     */
    fun setCallback(ubCallback: Callback)

    /**
     * Sends the campaign event [campaignId] with [variables] after [delayInMillis]; a campaign
     * that targets it shows in [fragmentManager].
     */
    fun sendEvent(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String
    )

    /**
     * Loads the passive form [formId] with the custom variables [map] and [bitmap] as its
     * screenshot; [onFormClosed] runs while [lifecycleOwner] is started when the form closes.
     */
    fun showPassiveFeedbackForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        map: HashMap<String, Any>?,
        bitmap: Bitmap?,
        onLoadSuccess: (FormClient) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit
    )

    interface Callback {
        fun onReady()
    }
}
