/*
 * Assembles the legal entries for an Activity: four fixed entries always come first, then EULA and
 * omnibus entries are appended only when their feature checks pass. Each click action first logs
 * the generic legal click, then either opens the open-source licenses screen or starts
 * LegalItemActivity with a deep-link key.
 */
package legal

import android.app.Activity
import android.content.Intent
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.renvalio.legal.ui.LegalItemActivity
import legalresources.LegalStrings
import legalfeatures.OmnibusLegalFeature
import legalfeatures.ShowEulaFeature
import t30.LegalTracker

/**
 * Builds the list of [LegalItem]s, each with the action that opens it.
 */
class LegalItemsBuilder(
    private val activity: Activity,
    private val legalTracker: LegalTracker,
    private val omnibusLegalFeature: OmnibusLegalFeature,
    private val showEulaFeature: ShowEulaFeature,
) {

    /**
     * Logs both the generic and the acknowledgements-specific click; the menu title is set before
     * startActivity so the licenses screen opens with the localized heading.
     */
    private val acknowledgementsAction = {
        legalTracker.trackLegalItemClicked()
        legalTracker.trackAcknowledgementsClicked()

        val intent = Intent(activity, OssLicensesMenuActivity::class.java)
        OssLicensesMenuActivity.setActivityTitle(activity.getString(LegalStrings.acknowledgements))
        activity.startActivity(intent)
    }

    /**
     * Returns a new lambda for each key, capturing it and sending it under the
     * deep_link_legal_item extra; the key must be one LegalItemResolver.resolve recognises, or
     * resolving it throws.
     */
    private fun createDeepLinkAction(deepLink: String) = {
        legalTracker.trackLegalItemClicked()

        val intent = Intent(activity, LegalItemActivity::class.java)
        intent.putExtra("deep_link_legal_item", deepLink)
        activity.startActivity(intent)
    }

    /**
     * Titles and both feature checks are read on every call, not cached, so each call reflects the
     * current strings and feature states.
     */
    fun buildLegalItems(): List<LegalItem> {
        val legalItems = mutableListOf(
            LegalItem.TermsAndConditionsItem(
                activity.getString(LegalStrings.terms_and_conditions),
                createDeepLinkAction("deep_link_terms_and_conditions")
            ),
            LegalItem.PrivacyPolicyItem(
                activity.getString(LegalStrings.privacy_policy),
                createDeepLinkAction("deep_link_privacy_policy")
            ),
            LegalItem.CookiesPolicyItem(
                activity.getString(LegalStrings.cookies_policy),
                createDeepLinkAction("deep_link_cookies_policy")
            ),
            LegalItem.AcknowledgementsItem(
                activity.getString(LegalStrings.acknowledgements),
                acknowledgementsAction
            )
        )

        // When both checks pass, the EULA entry comes before the omnibus entry at the end of the
        // list.
        if (showEulaFeature.shouldShowEula()) {
            legalItems.add(
                LegalItem.EulaItem(
                    activity.getString(LegalStrings.eula),
                    createDeepLinkAction("deep_link_eula")
                )
            )
        }

        if (omnibusLegalFeature.isEnabled()) {
            legalItems.add(
                LegalItem.OmnibusLegalItem(
                    activity.getString(LegalStrings.omnibus_legal),
                    createDeepLinkAction("deep_link_omnibus")
                )
            )
        }

        return legalItems
    }
}
