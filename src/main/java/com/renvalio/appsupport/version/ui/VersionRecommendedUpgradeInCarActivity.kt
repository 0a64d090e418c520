/*
 * Shows the in-car form of the recommended-upgrade prompt as a non-cancelable JetDialog with a
 * single "got it" button. The message adds a bold in-car line to the standard one. The dialog
 * reports the button through a fragment result under GOT_IT_RESULT_KEY. The listener for it closes
 * the screen and tracks the dismissal. Dependencies are injected before super.onCreate.
 */
package com.renvalio.appsupport.version.ui

import android.os.Bundle
import app.core.getProvided
import app.status.DebugStatusOverride
import com.privomex.ui.view.JetDialog
import app.support.R
import tracking.VersionUpgradeTracker
import appsupport.AppSupportComponent
import appsupport.DaggerAppSupportComponent
import upgrade.BaseUpgradeActivity
import javax.inject.Inject

class VersionRecommendedUpgradeInCarActivity : BaseUpgradeActivity() {

    private lateinit var appSupportComponent: AppSupportComponent

    @Inject
    lateinit var tracker: VersionUpgradeTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_version_upgrade_in_car)
        showUpgradeDialog()
    }

    companion object {
        private const val TAG_UPGRADE_DIALOG = "TAG_UPGRADE_DIALOG"
        private const val GOT_IT_RESULT_KEY = "got-it"
    }

    private fun handleGotItClick(
        activity: VersionRecommendedUpgradeInCarActivity,
        requestKey: String,
        result: Bundle,
    ) {
        // requestKey and result are ignored; any result under the key is treated as a dismissal.
        activity.closeUpgradePrompt()
        activity.tracker.trackUpgradeDismissed()
    }

    private fun closeUpgradePrompt() {
        finish()
        // The same global flag the phone-screen variant sets when its prompt closes.
        DebugStatusOverride.overrideEnabled = true
    }

    fun injectDependencies() {
        if (!::appSupportComponent.isInitialized) {
            appSupportComponent = DaggerAppSupportComponent.builder()
                .appComponent(application.getProvided())
                .activity(this)
                .build()
        }
        appSupportComponent.inject(this)
    }

    fun showUpgradeDialog() {
        // Registered on every creation and tied to this activity's lifecycle, so a dialog restored
        // after recreation still reaches the new instance.
        supportFragmentManager.setFragmentResultListener(GOT_IT_RESULT_KEY, this) { requestKey, result ->
            handleGotItClick(this, requestKey, result)
        }

        val tag_upgrade_dialog = supportFragmentManager.findFragmentByTag(TAG_UPGRADE_DIALOG)
        // After recreation the fragment manager has already restored the tagged dialog, so a
        // second one is not added.
        if (tag_upgrade_dialog == null) {
            // The message is joined with a <br/> break and <b> tags around the in-car prompt, and
            // the button result key matches the listener registered above.
            val arguments = JetDialog.buildArguments(
                resources.getString(R.string.dialog_title_update),
                resources.getString(R.string.dialog_message_recommend_update) +
                        "<br/><b>" + resources.getString(R.string.dialog_message_in_car_prompt) + "</b>",
                resources.getString(R.string.dialog_message_got_it),
                GOT_IT_RESULT_KEY,
                cancelable = false
            )

            val jetDialog = JetDialog.newInstance(arguments)
            jetDialog.show(supportFragmentManager, TAG_UPGRADE_DIALOG)
        }
    }
}
