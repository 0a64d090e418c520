/*
 * Screen states for order details: Loading and Empty singletons, or an Error carrying the
 * OrdersError cause and one labelled action that receives a Context.
 */
package app.bottomsheet

import android.content.Context
import androidx.annotation.StringRes
import app.order2.OrdersError

sealed interface OrderDetailsUiState {

    object Loading : OrderDetailsUiState

    object Empty : OrderDetailsUiState

    data class Error(
        val errorCause: OrdersError,
        val action: ActionUiModel
    ) : OrderDetailsUiState {

        data class ActionUiModel(
            @StringRes val label: Int,
            val action: (context: Context) -> Unit
        )
    }
}
