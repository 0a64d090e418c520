package lorrovia

import android.app.Activity
import androidx.fragment.app.FragmentManager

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
}
