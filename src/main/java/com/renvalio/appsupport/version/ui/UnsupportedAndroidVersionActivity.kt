/*
 * Shows a dialog telling the user this Android version is unsupported. Its button leads to the app
 * store, and its dismiss action closes the app's task. Results come back under string keys that
 * must equal the UnsupportedAction names the listeners use. Listeners are registered on every
 * creation, while the dialog is shown only when there is no saved state.
 */
package com.renvalio.appsupport.version.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import appsupport.AppSupportComponent
import appsupport.DaggerAppSupportComponent
import app.config.AppConfiguration
import app.core.getProvided
import inject.Injectable
import upgrade.UpgradeActionNavigator
import com.privomex.ui.view.JetDialog
import res.R
import javax.inject.Inject

class UnsupportedAndroidVersionActivity : AppCompatActivity(), Injectable {

    @Inject
    lateinit var injectedDependency: AppConfiguration

    @Inject
    lateinit var upgradeActionNavigator: UpgradeActionNavigator

    /**
     * Built lazily on first access, which happens in onCreate when inject is called.
     */
    private val component: AppSupportComponent by lazy {
        DaggerAppSupportComponent.builder()
                .appComponent(application.getProvided())
                .activity(this)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        registerResultListeners()

        if (savedInstanceState == null) {
            val dialogFactory = JetDialog.newInstance(
                JetDialog.buildArguments(title = getString(R.string.dialog_title_kill),
                    body = getString(R.string.dialog_message_kill),
                    primaryCtaText = getString(R.string.dialog_positive_button_kill),
                    primaryCtaKey = "UNSUPPORTED_PRIMARY_BUTTON",
                    onDismissKey = "UNSUPPORTED_DISMISSED")
            )
            dialogFactory.show(supportFragmentManager, null)
        }
    }

    private fun registerResultListeners() {
        UnsupportedAction.values().forEach { action ->
            when (action) {
                // The activity is not finished here, so returning from the store lands back on
                // this screen.
                UnsupportedAction.UNSUPPORTED_PRIMARY_BUTTON -> supportFragmentManager.setFragmentResultListener(action.name, this) { _, _ ->
                    upgradeActionNavigator.openAppStore()
                }
                UnsupportedAction.UNSUPPORTED_DISMISSED -> {
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, not just this screen.
                    supportFragmentManager.setFragmentResultListener(action.name, this) { _, _ ->
                        ActivityCompat.finishAffinity(this)
                    }
                }
            }
        }
    }

    enum class UnsupportedAction {
        UNSUPPORTED_PRIMARY_BUTTON, UNSUPPORTED_DISMISSED
    }
}
