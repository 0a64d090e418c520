package lorrovia

import android.app.Activity
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.sdk.form.FormClient

/**
 * Shows the in-app feedback campaigns of the Lorrovia SDK.
 */
interface LorroviaDirector {

    /**
     * Shows campaign [campaignId] with [data] as its prefilled answers, once
     * [immediateCampaignShowDurationAfterTriggered] milliseconds have passed.
     */
    fun showCampaign(
        activity: Activity,
        fragmentManager: FragmentManager,
        data: Map<String, String>,
        immediateCampaignShowDurationAfterTriggered: Long,
        campaignId: String,
    )

    /**
     * Loads the passive feedback form [formId] for [context], prefilled with [customVariables] and
     * [bitmap] as its screenshot: [onSuccess] gets the loaded form, [onFailure] runs when it can't
     * be loaded and [onDismissed] when the customer closes it.
     */
    fun load(
        context: ComponentActivity,
        formId: String,
        customVariables: HashMap<String, Any>?,
        bitmap: Bitmap?,
        onSuccess: (FormClient) -> Unit,
        onFailure: () -> Unit,
        onDismissed: () -> Unit,
    )

    /**
     * [listener] hears when no form is showing any more, so a new one can be loaded.
     */
    fun setDismissListener(listener: DismissListener)

    interface DismissListener {
        fun onDismissed()
    }
}
