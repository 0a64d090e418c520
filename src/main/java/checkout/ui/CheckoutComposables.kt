/*
 * Holds one composable lambda that does nothing when invoked.
 */
package checkout.ui

import androidx.compose.runtime.Composable

object CheckoutComposables {
    val lambda1: @Composable () -> Unit = {}
}
