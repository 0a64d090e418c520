package model

/**
 * Where a tap on a row of the legacy settings list leads. The fragment handles each one: the
 * account screens are moves in the settings nav graph, the others open their own screens.
 */
sealed class SettingsNavigationEvent {

    object AccountCredit : SettingsNavigationEvent()

    object AccountInfo : SettingsNavigationEvent()

    object ChangePassword : SettingsNavigationEvent()

    object Contact : SettingsNavigationEvent()

    object Cookies : SettingsNavigationEvent()

    object Help : SettingsNavigationEvent()

    /** A web page outside the app, opened in the browser; [type] names which page it is. */
    data class ExternalLink(val title: String, val url: String, val type: String) : SettingsNavigationEvent()
}
