package app.error

import androidx.annotation.StringRes

/**
 * An error the app can show: a numeric id for reports, and the string resources of its title and
 * description.
 */
interface ErrorState {
    val id: Int

    @get:StringRes
    val title: Int

    @get:StringRes
    val description: Int
}
