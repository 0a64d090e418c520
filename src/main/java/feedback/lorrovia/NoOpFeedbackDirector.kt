/*
 * Implements FeedbackDirector with members that do nothing and touch no feedback SDK.
 */
package feedback.lorrovia

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lorrovia.sdk.ubform.sdk.form.FormClient

@Suppress("EmptyFunctionBlock")
class NoOpFeedbackDirector : FeedbackDirector {
    /**
     * The callback is not stored, so its onReady is never called.
     */
    override fun setCallback(ubCallback: FeedbackDirector.Callback) = Unit

    /**
     * The event is dropped; nothing is queued or sent, whatever delay or campaignId is passed.
     */
    override fun sendEvent(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String
    ) = Unit

    /**
     * No form loads, and none of the three lambdas is ever invoked.
     */
    override fun showPassiveFeedbackForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        map: HashMap<String, Any>?,
        bitmap: Bitmap?,
        onLoadSuccess: (FormClient) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit
    ): Unit = Unit
}
