/*
 * Shows a recommended-upgrade screen with a logo chosen per variant, a fixed title and message,
 * and Update and Cancel buttons. Dependencies are injected before super.onCreate, then the views
 * are bound and the prompt is tracked. Update starts UpdateManager's flow in a lifecycle
 * coroutine. Every resume asks it to continue a stalled update, and onActivityResult logs the
 * outcome for the update request code. Cancel and back both finish the screen and set the global
 * DebugStatusOverride flag.
 */
package com.renvalio.appsupport.version.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.core.getProvided
import app.crashreport.DebugLog
import app.resources.DrawableIds
import app.status.BuildDateVersionCheckDelegate
import app.status.DebugStatusOverride
import update.UpdateManager
import app.support.R
import tracking.VersionUpgradeTracker as Tracker
import kotlinx.coroutines.launch
import appsupport.AppSupportComponent
import appsupport.DaggerAppSupportComponent
import upgrade.BaseUpgradeActivity
import upgrade.LogTag
import variant.LogoVariants as LogoResources
import variant.VariantImagePicker
import com.google.android.play.core.install.model.ActivityResult
import javax.inject.Inject

class VersionRecommendedUpgradeActivity : BaseUpgradeActivity() {
    lateinit var upgradeHelper: UpdateManager

    private lateinit var appSupportComponent: AppSupportComponent

    @Inject
    lateinit var updateManager: UpdateManager

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var variantImagePicker: VariantImagePicker

    @Inject
    lateinit var buildDateVersionDelegate: BuildDateVersionCheckDelegate

    private lateinit var imageLogo: ImageView

    private lateinit var buttonCancel: Button

    private lateinit var buttonUpdate: Button

    private lateinit var textTitle: TextView

    private lateinit var textDescription: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit injected fields are set before anything
        // reached from super.onCreate could read them.
        injectDependencies()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_version_upgrade)

        bindViews()
        // savedInstanceState is null only on a fresh launch, so a rotation or restore does not
        // count the prompt as shown a second time.
        if ((savedInstanceState == null)) {
            tracker.trackUpgradePromptShown()
        }

        // Unlike the tracking above, this runs on every creation, including recreation.
        buildDateVersionDelegate.markChecked()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class handles the result first; this call only logs it.
        onUpdateResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Launches on every resume, so returning from the update UI gives UpdateManager a chance
        // to pick up an update left stalled.
        continueUpdateIfStalled()
    }

    private fun handleUpdateClick(
        activity: VersionRecommendedUpgradeActivity,
        view: View,
    ) {
        // startUpdateProcess only launches a coroutine and returns, so the click is tracked at
        // once, not after the update flow ends.
        activity.startUpdateProcess()
        activity.tracker.trackUpgradeClicked()
    }

    private fun handleCancelClick(
        activity: VersionRecommendedUpgradeActivity,
        view: View,
    ) {
        activity.closeUpgradePrompt()
        activity.tracker.trackUpgradeDismissed()
    }

    /**
     * super is not called, so back always goes through closeUpgradePrompt. Unlike Cancel, it does
     * not call trackUpgradeDismissed.
     */
    override fun onBackPressed() {
        closeUpgradePrompt()
    }

    private fun closeUpgradePrompt() {
        finish()
        // finish() only schedules teardown, so this flag is still set after it.
        DebugStatusOverride.overrideEnabled = true
    }

    /**
     * Three logos passed to VariantImagePicker, which returns the drawable id that bindViews
     * loads; it is set at construction, before onCreate calls bindViews.
     */
    private val logoResources = LogoResources(
        DrawableIds.jet_logo_just_eat,
        DrawableIds.jet_logo_menulog,
        DrawableIds.jet_logo_lieferando
    )

    fun injectDependencies() {
        // The component is built once and reused on repeated calls, but inject runs on every call.
        if (!::appSupportComponent.isInitialized) {
            appSupportComponent = DaggerAppSupportComponent.builder()
                .appComponent(application.getProvided())
                .activity(this)
                .build()
        }
        appSupportComponent.inject(this)
    }

    fun bindViews() {
        imageLogo = findViewById(R.id.toolbar_logo)
        // The title and description are set in code here, so they replace whatever text the layout
        // holds.
        textTitle = findViewById<TextView>(R.id.card_info_title).apply {
            setText(R.string.dialog_title_update)
        }
        textDescription = findViewById<TextView>(R.id.card_info_description).apply {
            setText(R.string.dialog_message_recommend_update)
        }
        buttonCancel = findViewById(R.id.button_left)
        buttonUpdate = findViewById(R.id.button_upgrade)

        // getDrawable may return null, in which case setImageDrawable clears the logo.
        ContextCompat.getDrawable(
            this,
            variantImagePicker.pickLogo(logoResources)
        ).also { imageLogo.setImageDrawable(it) }

        buttonUpdate.setOnClickListener { view ->
            handleUpdateClick(this, view)
        }
        buttonCancel.apply {
            setText(R.string.dialog_negative_button_update)
            // Qualified because inside apply `this` is the Button, not the activity.
            setOnClickListener { view -> handleCancelClick(this@VersionRecommendedUpgradeActivity, view) }
        }
    }

    fun startUpdateProcess() {
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            updateManager.startUpdate(this@VersionRecommendedUpgradeActivity)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onUpdateResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 555 is the request code of the in-app update flow
        if (requestCode == 555) {
            // Result codes other than the three listed fall through without any log.
            when (resultCode) {
                RESULT_OK -> DebugLog.logWarning(
                    LogTag.logTag(),
                        "RESULT_OK, will probably never see this with immediate updates"
                )

                RESULT_CANCELED -> DebugLog.logWarning(
                    LogTag.logTag(),
                        "RESULT_CANCELED"
                )

                // Play Core's code for an in-app update that failed.
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> DebugLog.logWarning(
                    LogTag.logTag(),
                        "RESULT_IN_APP_UPDATE_FAILED"
                )
            }
        }
    }

    fun continueUpdateIfStalled() {
        lifecycleScope.launch {
            updateManager.continueIfStalled(this@VersionRecommendedUpgradeActivity)
        }
    }
}
