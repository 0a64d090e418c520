/*
 * Shows the list of legal items in Compose. The Dagger component injects the tracker and the item
 * builder. The list is built once and remembered, and every resume records a screen view.
 */
package com.renvalio.legal.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import app.theme.JetTheme
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import p30.DaggerLegalComponent
import p30.LegalComponent
import legal.LegalItemsBuilder
import t30.LegalTracker
import utilities.compose.wrapList
import v30.LegalScreen

class LegalActivity : AppCompatActivity() {

    private val component: LegalComponent by managedComponent {
        val appComponent: AppComponent = getProvided(applicationContext)
        DaggerLegalComponent.builder()
            .activity(this)
            .appComponent(appComponent)
            .build()
    }

    lateinit var legalTracker: LegalTracker
    lateinit var legalScreenContent: LegalItemsBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate but before setContent, which is the first place the lateinit
        // fields are read.
        component.inject(this)

        setContent {
            JetTheme {
                // remember builds the items on the first composition only, not on each
                // recomposition.
                val items = remember { legalScreenContent.buildLegalItems().wrapList() }
                LegalScreen(items) { finish() }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen counts as another view.
        legalTracker.trackScreenView()
    }
}
