package model

import androidx.annotation.StringRes

/** A row of the legacy settings list. */
sealed class SettingsItem {

    /** A row that leads somewhere: [title] is its text, [event] where a tap on it goes. */
    data class Link(
        @StringRes val title: Int,
        val event: SettingsNavigationEvent,
    ) : SettingsItem()
}
