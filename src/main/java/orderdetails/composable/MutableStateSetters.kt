package orderdetails.composable

import androidx.compose.runtime.MutableState

/**
 * Stores [value] in this state.
 */
fun MutableState<Float>.setFloatState(value: Float) {
    this.value = value
}

/**
 * Stores [value] in this state; null clears it.
 */
fun MutableState<Int?>.setNumberState(value: Int?) {
    this.value = value
}

fun MutableState<Int?>.getNumberState(): Int? = value
