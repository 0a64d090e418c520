package countryswitchmodel

sealed class CountryPickerEvent {
    /** The user picked [country], which is not the app's country. */
    data class ConfirmCountry(val country: DisplayCountry) : CountryPickerEvent()

    data object ScreenStarted : CountryPickerEvent()
}
