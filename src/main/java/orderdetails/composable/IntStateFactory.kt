/*
 * Factory for a Compose mutable state holding a nullable Int, starting as null.
 */
package orderdetails.composable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object IntStateFactory : Function0<MutableState<Int?>> {
    override fun invoke(): MutableState<Int?> =
        mutableStateOf(null)
}
