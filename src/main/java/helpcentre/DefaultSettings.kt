/*
 * Holds two Customisation presets built from identical arguments: default Config and
 * Personalisation, null country and media values, and empty colour, breakpoint and page
 * collections.
 */
package helpcentre

import app.display.Config
import app.display.Customisation
import app.display.Personalisation

object DefaultSettings {
    val defaultSettings = Customisation(
        deviceType = "",
        countryCode = null,
        config = Config(),
        personalisation = Personalisation(),
        colourScheme = emptyMap(),
        breakpoints = emptyList(),
        pages = emptyList(),
        mediaUrl = null,
    )

    /**
     * Only the UK market uses this preset; the other markets use defaultSettings.
     */
    val fallbackSettings = Customisation(
        deviceType = "",
        countryCode = null,
        config = Config(),
        personalisation = Personalisation(),
        colourScheme = emptyMap(),
        breakpoints = emptyList(),
        pages = emptyList(),
        mediaUrl = null,
    )
}
