/*
 * Hosts the address book navigation graph in an activity that builds its own dependency component,
 * injects a view model factory and a country config, and then wires the toolbar to the nav
 * controller. Back presses from the system or the toolbar icon go to the view model as a BackEvent
 * while the address book fragment is showing, and to default handling otherwise. Successful
 * results for the activity's request code go to the country config's result handler along with the
 * view model.
 */
package com.renvalio.addressbook.ui.addressbook.activity

import addressbook.AddressBookCountryConfig
import addressbook.AddressBookViewModel
import addressbookinjection.AddressBookComponent
import addressbookinjection.AddressBookComponentFactory
import addressbookresources.R
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import events.BackEvent
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import javax.inject.Inject
import app.crashreport.logLazy
import viewmodel.ViewModelFactory

/**
 * Implements a String-returning function whose value is the tag from tagProvider.
 */
internal class AddressBookActivity : AppCompatActivity(), () -> String {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var addressBookTalleVik: AddressBookCountryConfig

    private val tagProvider: (() -> String) = { "AddressBookActivity" }

    private lateinit var toolbar: Toolbar

    val component: AddressBookComponent by managedComponent { AddressBookComponentFactory.builder().activity(this).appComponent(application.getProvided<AppComponent>()).build() }

    /**
     * The factory is read lazily, so the view model must not be touched before injection in
     * onCreate.
     */
    private val viewModel: AddressBookViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Evaluated on each access; a null current destination compares unequal and yields false.
     */
    private val isAddressBookDestination: Boolean
        get() = findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.addressbookFragment

    override fun invoke(): String = tagProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fields are set before any fragments
        // restored by super can reach the view model.
        component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.global_activity_addressbook)
        val navHostFragment = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        setupToolbar(navHostFragment.navController)
    }

    override fun onBackPressed() {
        if (isAddressBookDestination) {
            dispatchBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored.
        if (requestCode == ResultRequestCode && resultCode == RESULT_OK) {
            addressBookTalleVik.resultHandler(data, this, viewModel)
        }
    }

    private fun setupToolbar(navController: NavController) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Routes toolbar navigation clicks through onBackPressed so they follow the same
        // destination check.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setupNavigationListener(navController)
    }

    private fun setupNavigationListener(navController: NavController) = navController.addOnDestinationChangedListener { _, destination, _ ->
        if (destination.id == R.id.addressbookFragment) {
            logLazy { "AddressBookFragment showing" }
            setActionBarTitle(R.string.title_address_book)
        }
    }

    private fun setActionBarTitle(titleRes: Int) {
        // The action bar is set in setupToolbar before this listener is added, so the non-null
        // assertion holds.
        supportActionBar!!.setTitle(titleRes)
    }

    private fun dispatchBackPressed() = viewModel.onEvent(BackEvent.Pressed)

    companion object {
        private const val ResultRequestCode = 667
    }
}
