/*
 * Runs a blocking screen that pushes the user to update the app, either through the update
 * manager's in-app flow or by opening a website. onCreate injects dependencies, inflates the
 * layout and wires the buttons. Every onResume asks the update manager to continue an update, so a
 * flow interrupted by leaving the app is picked up on return. Results of the update flow arrive
 * through onActivityResult and are only logged.
 */
package com.renvalio.appsupport.version.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import appsupport.AppSupportComponent
import appsupport.DaggerAppSupportComponent
import app.core.getProvided
import app.crashreport.DebugLog
import tracking.VersionUpgradeTracker
import update.UpdateManager
import upgrade.BaseUpgradeActivity
import upgrade.LogTag
import variant.LogoVariants
import variant.VariantImagePicker
import com.google.android.play.core.install.model.ActivityResult
import kotlinx.coroutines.launch
import res.R
import logos.R as LogosR
import javax.inject.Inject

/**
 * Activity responsible for force user to upgrade his application
 */
class VersionForcedUpgradeActivity : BaseUpgradeActivity() {

    @Inject
    lateinit var updateManager: UpdateManager

    @Inject
    lateinit var tracker: VersionUpgradeTracker

    @Inject
    lateinit var variantImagePicker: VariantImagePicker

    private lateinit var appSupportComponent: AppSupportComponent

    private lateinit var imageLogo: ImageView
    private lateinit var buttonGoToWebSite: Button
    private lateinit var buttonUpdate: Button

    /**
     * Drawable choices for each brand variant; variantImagePicker decides which one bindViews
     * shows.
     */
    private val logoVariants = LogoVariants(
        renvaLio = LogosR.drawable.jet_logo_just_eat,
        menulog = LogosR.drawable.jet_logo_menulog,
        lieferando = LogosR.drawable.jet_logo_lieferando
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because bindViews reads variantImagePicker, and the button
        // handlers use updateManager and tracker.
        injectComponent()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_upgrade)

        // Views are looked up after setContentView; otherwise findViewById would return null and
        // the casts would throw.
        bindViews()

        if (savedInstanceState == null) {
            // Tracked only on first creation, so a rotation or process restore does not count
            // another view.
            tracker.trackShown()
        }
    }

    override fun onResume() {
        super.onResume()

        continueUpdateIfStalled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleUpdateResult(requestCode, resultCode, data)
    }

    fun handleUpdateResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the in-app update code is handled; any other request code, or any other result code
        // under it, is ignored.
        when (requestCode) {
            // in-app update request code
            555 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    DebugLog.logWarning(
                        LogTag.tag(),
                        "RESULT_OK, will probably never see this with immediate updates"
                    )
                }

                Activity.RESULT_CANCELED -> {
                    DebugLog.logWarning(LogTag.tag(), "RESULT_CANCELED")
                }

                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    DebugLog.logWarning(LogTag.tag(), "RESULT_IN_APP_UPDATE_FAILED.")
                }
            }
        }
    }

    fun startUpdateProcess() {
        // lifecycleScope cancels the coroutine when the activity is destroyed, so a pending start
        // does not outlive the screen.
        lifecycleScope.launch {
            updateManager.startUpdate(this@VersionForcedUpgradeActivity)
        }
    }

    fun continueUpdateIfStalled() {
        lifecycleScope.launch {
            updateManager.continueUpdate(this@VersionForcedUpgradeActivity)
        }
    }

    fun injectComponent() {
        // The guard builds the component once per activity instance; later calls only re-inject
        // from the same graph.
        if (!::appSupportComponent.isInitialized) {
            appSupportComponent = DaggerAppSupportComponent.builder()
                .appComponent(application.getProvided())
                .activity(this)
                .build()
        }
        appSupportComponent.inject(this)
    }

    fun bindViews() {
        imageLogo = findViewById(R.id.toolbar_logo) as ImageView
        buttonGoToWebSite = findViewById(R.id.button_left) as Button
        buttonUpdate = findViewById(R.id.button_upgrade) as Button

        // pick returns a drawable resource id from logoVariants, which is resolved into the
        // drawable set on the toolbar logo.
        val logoDrawable = variantImagePicker.pick(logoVariants).let {
            ContextCompat.getDrawable(this, it)
        }
        imageLogo.setImageDrawable(logoDrawable)

        buttonUpdate.setOnClickListener {
            startUpdateProcess()
            tracker.trackUpdateClicked()
        }
        buttonGoToWebSite.setOnClickListener {
            updateManager.openWebsite(this)
            tracker.trackWebsiteClicked()
        }
    }
}
