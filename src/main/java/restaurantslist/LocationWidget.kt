/*
 * Shows the search address in a view-based location widget hosted in Compose. Tapping the widget
 * opens an address autocomplete screen. Only an OK result runs the supplied suspend callback, on a
 * coroutine tied to the composition. The update block sets the address, content descriptions and
 * click listener, so they follow the latest parameters.
 */
package restaurantslist

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import analytics.Routes
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import com.renvalio.navigation.destinations.location.PeldaBexDestination.AddressAutocompleteParams
import resources.RestaurantStringIds
import kotlinx.coroutines.launch
import ui.display.LocationWidget as LocationWidgetView

@Composable
fun LocationWidget(
    searchAddress: String,
    isCollection: Boolean,
    onAddressAutocompleteActivityResult: suspend () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both accessibility strings are resolved here in composition, because stringResource cannot
    // be called inside the update block.
    val location = stringResource(RestaurantStringIds.location_widget_location_cd)
    val carat = stringResource(RestaurantStringIds.location_widget_carat_cd)
    val context = LocalContext.current
    // The result callback below does not suspend, so this scope is needed to call
    // onAddressAutocompleteActivityResult. It is cancelled when the widget leaves composition.
    val coroutineScope = rememberCoroutineScope()

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            coroutineScope.launch {
                onAddressAutocompleteActivityResult()
            }
        }
    }

    // The factory builds the view once. update sets its content each time it runs.
    AndroidView(
        factory = { context ->
            LocationWidgetView(context).apply {
                // The view is constructed directly rather than inflated, so onFinishInflate is
                // called by hand.
                onFinishInflate()
            }
        },
        modifier = modifier,
        update = { view: LocationWidgetView ->
            view.setLocation(searchAddress, location)
            view.setButtonContentDescription(carat)
            view.setOnClickListener {
                val destination = PeldaBexDestination(
                    params = AddressAutocompleteParams(
                        callingActivity = Routes.serp,
                        isCollection = isCollection
                    )
                )
                // This context is the LocalContext captured above, not the factory's parameter.
                launcher.launch(destination.createIntent(context))
            }

            view.show()
        }
    )
}
