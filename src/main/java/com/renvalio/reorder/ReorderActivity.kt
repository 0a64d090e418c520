package com.renvalio.reorder

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.ViewModelProvider
import app.core.getProvided
import app.core.managedComponent
import app.navigation.Navigator
import app.orders.OrderDetailsDestination
import app.orders.reorder.ReorderUiHandler
import app.orders.reorder.ReorderView
import app.reorder.DaggerReorderComponent
import app.reorder.ReorderIntentReader
import app.reorder.params.Forward
import app.reorder.params.ReorderParams
import app.reorder.ui.ReorderViewModel
import app.reorder.viewmodel.ReorderViewModelFactory
import app.theme.JetTheme
import destinations.SearchByLocation
import orderhistory.composable.RBTLoadingScreen
import startup.gate.rerouteIfNotReady
import javax.inject.Inject

/**
 * Puts a past order's items into a new basket (route "reorder"): the order and restaurant come from
 * the launching intent, the reorder runs while a loading screen shows, and the restaurant's menu
 * opens with the new basket on success; on failure a message shows and the order's details open
 * again.
 */
class ReorderActivity : AppCompatActivity(), ReorderView {

    @Inject
    lateinit var viewModelFactory: ReorderViewModelFactory

    @Inject
    lateinit var uiHandler: ReorderUiHandler

    @Inject
    lateinit var navigator: Navigator

    private val reorderComponent by managedComponent {
        DaggerReorderComponent.builder()
            .activity(this)
            .appComponent(application.getProvided())
            .reorderUiActionView(this)
            .build()
    }

    private val isLoading = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        if (rerouteIfNotReady { super.onCreate(null) }) {
            return
        }
        reorderComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContent {
            JetTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(JetTheme.colors.background)
                        .testTag("reorder_root"),
                ) {
                    if (isLoading.value) {
                        RBTLoadingScreen(Modifier.align(Alignment.Center))
                    }
                }
            }
        }

        val params = ReorderIntentReader.newDestination(
            ReorderIntentReader.getRestaurantId(this),
            ReorderIntentReader.getFriendlyOrderId(this),
            ReorderIntentReader.getOrderId(this),
            ReorderIntentReader.getRestaurantSeoName(this),
            ReorderIntentReader.getLocationParams(this),
        )
        val viewModel = ViewModelProvider(this, viewModelFactory.create(params))[ReorderViewModel::class.java]
        viewModel.liveState.observe(this, uiHandler::handleUiAction)
    }

    override fun hideLoading() {
        isLoading.value = false
    }

    override fun showSuccess() {
        isLoading.value = true
    }

    /**
     * The menu opens on the forward's location with its basket: the reorder's basket, which the
     * reorder stored as the app's basket; from_reorder opens it at once.
     */
    override fun navigate(navigation: Forward) {
        val location = navigation.locationParams
        val menu = SearchByLocation(navigation.restaurantSeoName, null, location?.latitude, location?.longitude)
        navigator.navigate(this, menu.toIntent(this).putExtra("from_reorder", true))
    }

    override fun navigateToError(navigation: ReorderParams.KnownParams) {
        navigator.navigate(this, OrderDetailsDestination(navigation.orderId))
    }

    override fun showMessage(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
