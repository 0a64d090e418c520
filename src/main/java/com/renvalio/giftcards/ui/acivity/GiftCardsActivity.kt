/*
 * Hosts the gift-card flow and drives its navigation. It builds its injection component from the
 * application-level component and injects itself before super.onCreate. It then connects the
 * toolbar to the navigation host, so the action bar follows destination changes. A
 * GiftCardsViewModel kept in the activity's own store, and created with the injected factory,
 * sends one-shot events that either move from redemption to the success screen or go back. The
 * view model is resolved lazily, so it must not be read before injection sets viewModelFactory.
 */
package com.renvalio.giftcards.ui.acivity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.renvalio.app.giftcards.R
import component.lookupComponent
import app.core.managedComponent
import events.OneShotEvent
import giftcards.GiftCardsEvent
import giftcards.GiftCardsViewModel
import injection.DaggerGiftCardsComponent
import injection.GiftCardsComponent
import javax.inject.Inject
import viewmodel.ViewModelFactory

/**
 * The () -> String role is delegated to TagGiftCards, so invoking the activity returns its tag.
 */
class GiftCardsActivity : AppCompatActivity(), () -> String by TagGiftCards {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val componentLazy = managedComponent(ComponentFactory)
    /**
     * factoryProducer reads viewModelFactory only when viewModel is first accessed, which in
     * onCreate happens after injection.
     */
    private val viewModelLazy = ViewModelLazy(
        GiftCardsViewModel::class,
        storeProducer = ViewModelStoreOwnerProducer(this),
        factoryProducer = { viewModelFactory }
    )

    private val viewModel by viewModelLazy
    private lateinit var appBarConfiguration: AppBarConfiguration

    val component by componentLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory is set before anything in super.onCreate or
        // later code reads viewModel.
        component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_cards)
        setupNavigation()

        viewModel.navigationEvents()
            .observe(this, ::handleNavigationEvent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button goes to onBackPressed, so it pops the back stack instead of
            // going through onSupportNavigateUp.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.navHostFragment)
            .navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    private fun setupNavigation() {
        setSupportActionBar(findViewById(com.renvalio.widget.R.id.toolbar))
        val navController = findNavController()
        // Null means no drawer layout is used. The fallback returns false, so an up press the
        // graph cannot handle falls through to super.onSupportNavigateUp.
        val configuration = AppBarConfiguration(navController.graph, null, UpNavigationDisabled)
        appBarConfiguration = configuration
        setupActionBarWithNavController(navController, appBarConfiguration)
        addDestinationListener(navController)
    }

    private fun findNavController(): NavController {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return navHostFragment.navController
    }

    private fun addDestinationListener(navController: NavController) {
        navController.addOnDestinationChangedListener { controller, destination, _ ->
            onDestinationChanged(controller, destination)
        }
    }

    private fun onDestinationChanged(
        @Suppress("UNUSED_PARAMETER")
        controller: NavController,
        destination: NavDestination
    ) {
        // Only the redemption destination gets an up arrow with the custom icon. The !! relies on
        // setSupportActionBar having run earlier in setupNavigation.
        if (destination.id == R.id.giftCardsRedemptionFragment) {
            supportActionBar!!.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
            }
        }
    }

    private fun handleNavigationEvent(result: OneShotEvent<GiftCardsEvent>) {
        // A null from contentIfNotHandled stops handling here. Events other than Redeemed and Back
        // fall into the else branch and are ignored.
        val event = result.contentIfNotHandled() ?: return

        when (event) {
            is GiftCardsEvent.Redeemed -> findNavController()
                .navigate(R.id.action_giftCardsRedemptionFragment_to_giftCardsSuccessFragment)
            is GiftCardsEvent.Back -> onBackPressed()
            else -> null
        }
    }

    /**
     * Combines the activity with the application's component looked up through lookupComponent.
     * managedComponent decides when this runs.
     */
    private object ComponentFactory : (GiftCardsActivity) -> GiftCardsComponent {
        override fun invoke(activity: GiftCardsActivity): GiftCardsComponent {
            return DaggerGiftCardsComponent.builder()
                .activity(activity)
                .appComponent(activity.application.lookupComponent())
                .build()
        }
    }

    private object UpNavigationDisabled : () -> Boolean {
        override fun invoke(): Boolean = false
    }

    /**
     * Returns the activity's own store, so fragments asking requireActivity() for a
     * GiftCardsViewModel get this same instance.
     */
    private class ViewModelStoreOwnerProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
        override operator fun invoke(): ViewModelStore = activity.viewModelStore
    }
}

// Supplies the name of this screen.
private object TagGiftCards : () -> String {
    override fun invoke(): String = "GiftCardsActivity"
}
