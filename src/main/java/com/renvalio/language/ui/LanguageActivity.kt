/*
 * Hosts the language screen in Compose. A Dagger component built from the application's
 * AppComponent injects the view model factory, and the screen closes the activity through
 * nextScreen.
 */
package com.renvalio.language.ui

import viewmodel.ViewModelFactory
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import app.theme.JetTheme
import app.core.AppComponent
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import m30.LanguageScreen
import n30.DaggerLanguageComponent
import n30.LanguageComponent

/**
 * Implementing Provider lets other code reach this activity's component through get().
 */
class LanguageActivity : AppCompatActivity(), Provider<LanguageComponent> {

    private val component: LanguageComponent by managedComponent {
        val appComponent: AppComponent = getProvided(application)
        DaggerLanguageComponent.builder()
                .activity(this)
                .appComponent(appComponent)
                .build()
    }

    lateinit var viewModelFactory: ViewModelFactory

    override fun get(): LanguageComponent = component

    override fun onCreate(savedInstanceState: Bundle?) {
        get().inject(this)
        super.onCreate(savedInstanceState)

        val nextScreen = { finish() }
        setContent {
            // The remembered lambda keeps one provider instance across recompositions, and the
            // factory is read only when the screen invokes it.
            val viewModelProvider = remember { { viewModelFactory } }
            JetTheme {
                LanguageScreen(
                        viewModelProvider = viewModelProvider,
                        nextScreen = nextScreen
                )
            }
        }
    }
}
