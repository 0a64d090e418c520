/*
 * Supplies the initial value for a saveable text state: a mutable state holding an empty string.
 */
package checkout.customerdetails.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmptyStringStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
