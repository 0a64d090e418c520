package locationconfig

/**
 * How the location search box's input behaves: the header and hint it shows, whether it can be
 * typed into (and as digits only, capitals, up to maxLength; zero or less is no limit), and
 * whether it offers the clear and geolocation buttons.
 */
data class LocationInputConfiguration(
    val header: String = "",
    val hint: String = "",
    val isEditable: Boolean = true,
    val isNumeric: Boolean = false,
    val isAllCaps: Boolean = false,
    val maxLength: Int = 0,
    val isClearButtonEnabled: Boolean = true,
    val isGeoLocationEnabled: Boolean = true,
)
