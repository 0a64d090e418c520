package utilities.compose

import androidx.compose.runtime.Immutable

/**
 * A list that Compose treats as stable: the wrapped items are never changed after the wrap, so a
 * composable taking one skips recomposition while the instance is equal to the last one.
 */
@Immutable
data class ImmutableList<out T>(val items: List<T>) {
    val list: List<T> get() = items

    val value: List<T> get() = items
}

fun <T> wrapList(items: List<T>): ImmutableList<T> = ImmutableList(items)
