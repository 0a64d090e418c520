/*
 * Lets a snackbar be shown by invoking this object in a composable with an r2_2.
 */
package orderdetails.composable

import androidx.compose.runtime.Composable
import app.dialogs.SnackbarMessage
import app.dialogs.showSnackbar
import m1.r2_2
import androidx.compose.runtime.MutableState
internal data class ScreenContentLambda(
    private val errorState: MutableState<SnackbarMessage>
) {
    /**
     * Reads errorState's value during composition, so a new message causes recomposition.
     */
    @Composable
    operator fun invoke(
        it: r2_2
    ) = showSnackbar(
        it = it,
        errorState = errorState.value
    )
}
