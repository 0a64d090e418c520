/*
 * Hosts the address screen's navigation host and builds a Dagger component from this activity and
 * the application's provided component, which fragments read through `component`. Injection runs
 * before `super.onCreate`. A destination listener then logs whenever the address destination is
 * shown. As a `() -> String`, it returns a fixed tag.
 */
package com.renvalio.addressbook.ui.address.ui.activity

import address.di.DaggerAddressComponent
import address.resources.R
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.core.getProvided
import app.core.managedComponent
import app.crashreport.logLazy

class AddressActivity : AppCompatActivity(), () -> String {

    private val tagProvider: () -> String = { "AddressActivity" }

    val component by managedComponent {
        DaggerAddressComponent.factory()
            .activity(this)
            .appComponent(application.getProvided())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before `super.onCreate` gives the component its target early;
        // `AddressFragment` casts its context to this class and reads `component` in `onAttach`.
        component.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.global_activity_address)

        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        setupNavigationListener(navController)
    }

    private fun setupNavigationListener(navController: NavController) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.addressFragment -> logLazy { "AddressFragment showing" }
            }
        }
    }

    override fun invoke(): String = tagProvider()
}
