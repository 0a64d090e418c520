package app.error

import androidx.annotation.StringRes

/**
 * An error a screen can show: a numeric id and the string resources of its title and description.
 */
interface ErrorState {
    val id: Int

    @get:StringRes
    val title: Int

    @get:StringRes
    val description: Int
}
