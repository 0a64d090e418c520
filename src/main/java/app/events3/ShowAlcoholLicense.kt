package app.events3

/**
 * Opens the restaurant's alcohol licence.
 */
object ShowAlcoholLicense : ScreenEvent()
