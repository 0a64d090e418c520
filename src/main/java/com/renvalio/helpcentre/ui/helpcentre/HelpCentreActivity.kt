package com.renvalio.helpcentre.ui.helpcentre

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.core.managedComponent
import com.renvalio.helpcentre.R
import injection.HelpComponent
import startup.gate.rerouteIfNotReady
import viewmodel.ViewModelFactory
import javax.inject.Inject

/**
 * Hosts the help centre (route "help", with the order id when opened from an order). Its view
 * models, shared with [HelpCentreFragment], come from the help component's factory.
 */
class HelpCentreActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * For help about the route's order ("help?orderId=..."); without one, about the latest order.
     */
    private val component by managedComponent { HelpComponent.create(intent.data?.getQueryParameter("orderId")) }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // When not ready, super.onCreate runs without saved state and setup stops here.
        if (rerouteIfNotReady({ super.onCreate(null) })) return
        // Injected before super.onCreate, which may recreate the fragment that reads the factory.
        component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_centre)
        setSupportActionBar(findViewById(R.id.help_centre_toolbar))
        supportActionBar?.setTitle(R.string.title_activity_help_centre)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
