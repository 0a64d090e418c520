/*
 * Shows a one-time dialog that offers to download another tenant's app, and tracks how the user
 * responds. The dialog reports button presses as fragment results under string keys.
 * registerResultListeners listens under the names of the PromptAction entries, so each key passed
 * to the dialog must match an enum name exactly. Listeners are registered on every creation, but
 * the dialog is shown and tracked only on the first. A recreated activity therefore keeps
 * receiving results from the restored dialog without showing or counting it twice.
 */
package com.renvalio.appsupport.version.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import appsupport.AppSupportComponent
import appsupport.DaggerAppSupportComponent
import app.core.getProvided
import app.core.managedComponent
import inject.Injectable
import tracking.PromptOtherTenantEvent
import tracking.PromptOtherTenantTracker
import upgrade.UpgradeActionNavigator
import com.privomex.ui.view.JetDialog
import res.R
import javax.inject.Inject

class PromptOtherTenantDownloadActivity : AppCompatActivity(), Injectable {

    @Inject
    lateinit var upgradeActionNavigator: UpgradeActionNavigator

    @Inject
    lateinit var promptOtherTenantTracker: PromptOtherTenantTracker

    private val component: AppSupportComponent by managedComponent {
        DaggerAppSupportComponent.builder()
            .appComponent(application.getProvided())
            .activity(this)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the tracker and navigator are set before any
        // restored fragment can deliver a result.
        component.inject(this)
        super.onCreate(savedInstanceState)
        registerResultListeners()
        if (savedInstanceState == null) {
            val dialogFactory = JetDialog.newInstance(
                JetDialog.buildArguments(
                    title = getString(R.string.dialog_prompt_other_tenant_download_title),
                    body = getString(R.string.dialog_prompt_other_tenant_download_body),
                    primaryCtaText = getString(R.string.dialog_prompt_other_tenant_primary_cta),
                    primaryCtaKey = "PROMPT_PRIMARY_BUTTON",
                    secondaryCtaText = getString(R.string.dialog_prompt_other_tenant_secondary_cta),
                    onDismissKey = "PROMPT_DISMISSED"
                )
            )
            dialogFactory.show(supportFragmentManager, null)
            promptOtherTenantTracker.track(PromptOtherTenantEvent.Shown)
        }
    }

    private fun registerResultListeners() {
        // Each listener is tied to this activity's lifecycle, so it is removed when the activity
        // is destroyed.
        PromptAction.values().forEach { action ->
            when (action) {
                PromptAction.PROMPT_PRIMARY_BUTTON -> supportFragmentManager.setFragmentResultListener(
                    action.name,
                    this
                ) { _, _ ->
                    promptOtherTenantTracker.track(PromptOtherTenantEvent.PrimaryButtonClicked)
                    // The activity stays open after the store is opened, unlike the dismiss path,
                    // which finishes it.
                    upgradeActionNavigator.openOtherTenantAppStore()
                }

                PromptAction.PROMPT_DISMISSED -> {
                    supportFragmentManager.setFragmentResultListener(action.name, this) { _, _ ->
                        promptOtherTenantTracker.track(PromptOtherTenantEvent.DismissClicked)
                        finish()
                    }
                }
            }
        }
    }

    enum class PromptAction {
        PROMPT_PRIMARY_BUTTON, PROMPT_DISMISSED
    }
}
