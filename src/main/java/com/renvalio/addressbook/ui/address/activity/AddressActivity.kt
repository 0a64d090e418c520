/*
 * Hosts the address navigation graph. It builds its injection component lazily and injects itself,
 * then finds the navigation host and logs each time the address destination is shown. Fragments in
 * this activity reach the same component through the public component property.
 */
package com.renvalio.addressbook.ui.address.activity

import addressdi.AddressActivityComponent
import addressdi.DaggerAddressActivityComponent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.renvalio.addressbook.ui.R
import di.AppComponent
import di.lookup
import app.core.managedComponent
import logging.logd

// The function supertype supplies the log tag.
class AddressActivity : AppCompatActivity(), () -> String by { "AddressActivity" } {

    // Built on first access from the Dagger builder, with this activity and the AppComponent
    // looked up from the application.
    val component: AddressActivityComponent by managedComponent {
        DaggerAddressActivityComponent.builder()
            .activity(this)
            .appComponent(lookup<AppComponent>(application))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are set before restored
        // fragments are created.
        component.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.global_activity_address)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        addDestinationListener(navController)
    }

    private fun addDestinationListener(navController: NavController) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.addressFragment) {
                logd { "AddressFragment showing" }
            }
        }
    }

}
