// Plain stand-in for the Lorrovia in-app feedback SDK, which no registry serves here: the orders
// screen asks it for a campaign only when the country's orders config names one, and the
// country configs here name none, so it shows nothing.
package orders.feedback

import android.app.Activity
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import lorrovia.LorroviaDirector

class UnconfiguredLorroviaDirector : LorroviaDirector {
    override fun showCampaign(
        activity: Activity,
        fragmentManager: FragmentManager,
        data: Map<String, String>,
        immediateCampaignShowDurationAfterTriggered: Long,
        campaignId: String,
    ) = Unit

    override fun load(
        context: ComponentActivity,
        formId: String,
        customVariables: HashMap<String, Any>?,
        bitmap: Bitmap?,
        onSuccess: (FormClient) -> Unit,
        onFailure: () -> Unit,
        onDismissed: () -> Unit,
    ) = onFailure()

    override fun setDismissListener(listener: LorroviaDirector.DismissListener) = Unit
}
