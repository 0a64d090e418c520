package countryswitchmodel

import androidx.annotation.StringRes
import app.config.Country

/**
 * A country as the picker lists it: its [name] and whether it is the app's current country.
 */
data class DisplayCountry(
    val countryCode: Country,
    @StringRes val name: Int,
    val isCurrent: Boolean,
)
