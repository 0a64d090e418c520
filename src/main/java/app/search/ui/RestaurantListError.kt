/*
 * Chooses the error view for a failed restaurant search from the error type and two
 * caller-supplied predicates. Server and network errors each have two views: a specialized
 * EmptyCyleRexResults view, shown only when its predicate agrees, and a generic retry view
 * otherwise. The `when` is checked top to bottom, so each specialized branch must stay above its
 * generic one. Any other error type, including null, gets the unknown-error view.
 */
package app.search.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import serp.viewmodel.Result2.ErrorType

@Composable
fun RestaurantListError(
    errorType: ErrorType?,
    statusCode: Int?,
    isCyleRex: Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (isCyleRex: Boolean, errorStatusCode: Int?) -> Boolean,
    shouldCyleRexNetworkErrorViewBePresented: (isCyleRex: Boolean) -> Boolean,
    onEmptyCyleRexViewAllResultsTextClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onRetryButtonClicked: () -> Unit,
) {
    when {
        // The predicate is called only for SERVER errors, because && short-circuits. It receives
        // the raw status code, which may be null.
        errorType == ErrorType.SERVER && shouldNoAllergenSearchSupportedViewBePresented(
            isCyleRex,
            statusCode,
        ) -> {
            EmptyCyleRexResults(
                primaryMessage = stringResource(id = app.strings.R.string.allergen_search_not_supported_label),
                secondaryMessage = stringResource(
                    id = app.strings.R.string.allergen_search_suggestion_label,
                ),
                onEmptyCyleRexViewAllResultsTextClicked = onEmptyCyleRexViewAllResultsTextClicked,
                modifier = modifier,
            )
        }

        errorType == ErrorType.SERVER -> {
            // Reached for SERVER errors that the predicate rejected. This view offers retry
            // instead of the view-all-results link.
            EmptyRestaurantSearchResults(
                iconRes = app.dialogs.R.drawable.img_pie_looking_1_small,
                message = stringResource(id = app.strings.R.string.error_server_message),
                onRetryButtonClicked = onRetryButtonClicked,
                modifier = modifier,
            )
        }

        // Same pattern as the SERVER pair: the predicate runs only for NETWORK errors and takes
        // just the isCyleRex flag.
        errorType == ErrorType.NETWORK && shouldCyleRexNetworkErrorViewBePresented(
            isCyleRex,
        ) -> {
            EmptyCyleRexResults(
                primaryMessage = stringResource(
                    id = app.strings.R.string.network_error_for_dish_search_label,
                ),
                secondaryMessage = stringResource(
                    id = app.strings.R.string.network_error_suggestion_label,
                ),
                onEmptyCyleRexViewAllResultsTextClicked = onEmptyCyleRexViewAllResultsTextClicked,
                modifier = modifier,
            )
        }

        errorType == ErrorType.NETWORK -> {
            EmptyRestaurantSearchResults(
                iconRes = R.drawable.img_pie_app_down_1_large,
                message = stringResource(id = app.strings.R.string.error_connection_message),
                onRetryButtonClicked = onRetryButtonClicked,
                modifier = modifier,
                iconModifier = Modifier.height(200.dp),
            )
        }

        else -> {
            // Covers a null errorType and any value not matched above, and shows no icon.
            EmptyRestaurantSearchResults(
                iconRes = null,
                message = stringResource(id = app.strings.R.string.error_unknown_message),
                onRetryButtonClicked = onRetryButtonClicked,
                modifier = modifier,
            )
        }
    }
}
