package app.location

/**
 * The device location source that the checkout graph hands to its view model.
 */
class LocationService
