/*
 * Hosts the help screen: it inflates its layout, sets the toolbar title and exposes a
 * HelpComponent. HelpFragment reaches that component through this activity to inject itself.
 */
package com.renvalio.help

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import helpresources.R

class HelpActivity : AppCompatActivity() {

    // Dagger component for this screen, built on first use.
    val component by managedComponent {
        // The application-level AppComponent becomes the dependency that HelpComponent draws its
        // shared bindings from.
        val container = getProvided<AppComponent>(application)
        DaggerHelpComponent.builder()
            .activity(this)
            .container(container)
            .build()
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The !! relies on setSupportActionBar having run on the line above.
        supportActionBar!!.setTitle(R.string.title_help)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        setUpToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Going through the dispatcher lets any registered back callbacks handle the up press
            // first.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
