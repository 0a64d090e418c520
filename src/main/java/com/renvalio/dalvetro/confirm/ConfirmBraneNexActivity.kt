/*
 * Hosts the confirm-switch navigation graph and passes each destination change to logLazy.
 * onCreate inflates the layout, finds the NavHostFragment, sets the graph with the launching
 * intent's extras as start arguments, and then registers the listener.
 */
package com.renvalio.dalvetro.confirm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dalvetro.R
import app.crashreport.logLazy
import marker.ActivityMarker

/**
 * Delegating Function0<String> makes invoking this activity return "ConfirmBraneNexActivity".
 */
class ConfirmBraneNexActivity : AppCompatActivity(), ActivityMarker, Function0<String> by ActivityNameSupplier {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_country_switch)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        with(navController) {
            setGraph(R.navigation.nav_graph_confirm_switch, intent.extras)
            // This is registered after setGraph, so the listener also fires right away for the
            // start destination.
            addDestinationListener(this)
        }
    }

    private fun addDestinationListener(navController: NavController) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.confirmBraneNexFragment) {
                // The confirm fragment logs a fixed name, and any other destination logs its
                // numeric id.
                logLazy(DestinationIdSupplier)
            } else {
                logLazy(DestinationLabelSupplier(destination))
            }
        }
    }
}
