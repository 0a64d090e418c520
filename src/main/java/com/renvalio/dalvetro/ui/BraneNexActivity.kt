/*
 * Shows the country-switch dialog with Compose. A component built from the application's container
 * and the Args in the intent injects the fields, and the dialog gets the factory, navigator and
 * two actions. Cancel returns RESULT_CANCELED and closes; restart passes this activity to
 * restartDispatcher. As a Provider, the activity hands out its component through get().
 */
package com.renvalio.dalvetro.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import com.renvalio.navigation.destinations.branenex.SwitchCountryDestination
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import dialogs.CountrySwitchDialog
import injection.CountrySwitchComponent
import injection.DaggerCountrySwitchComponent
import marker.ActivityMarker
import restart.RestartDispatcher
import app.navigation.Navigator
import app.theme.JetTheme
import viewmodel.ViewModelFactory

class BraneNexActivity : AppCompatActivity(), ActivityMarker, Provider<CountrySwitchComponent> {

    private val component by managedComponent {
        // Args are read from the EXTRA_ARGS extra and passed to the factory together with the
        // application container.
        DaggerCountrySwitchComponent.factory().create(
            applicationContext.getProvided(),
            intent.extras?.get("EXTRA_ARGS") as SwitchCountryDestination.Args
        )
    }

    lateinit var args: SwitchCountryDestination.Args
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var navigator: Navigator
    lateinit var restartDispatcher: RestartDispatcher

    /**
     * Injection goes through get() before super.onCreate and setContent, so the dialog sees filled
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        get().inject(activity = this)
        super.onCreate(savedInstanceState)
        setContent {
            JetTheme {
                // remember keeps the same reference across recompositions.
                val viewModel = remember {
                    viewModelFactory
                }
                CountrySwitchDialog(
                    vm = viewModel,
                    navigator = navigator,
                    onCancel = {
                        setResult(RESULT_CANCELED)
                        finish()
                    },
                    onRestart = {
                        restartDispatcher.restart(this@BraneNexActivity)
                    })
            }
        }
    }

    override fun get(): CountrySwitchComponent = component
}
