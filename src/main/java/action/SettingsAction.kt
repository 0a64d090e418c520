package action

import tracking.TrackableEvent

/** A tap on the legacy settings list that is tracked; [name] is what the trackers record. */
sealed class SettingsAction(val name: String) : TrackableEvent {
    override val trackerIds: Set<String> = setOf(SETTINGS_TRACKER_ID)

    object AccountCreditClicked : SettingsAction("account_credit_clicked")

    object AccountInfoClicked : SettingsAction("account_info_clicked")

    object ChangePasswordClicked : SettingsAction("change_password_clicked")

    object ContactClicked : SettingsAction("contact_clicked")

    companion object {
        const val SETTINGS_TRACKER_ID = "settings"
    }
}
