package google

/**
 * The JSON answer of the Google Geocoding API (GoogleGeolocationService); no caller reads its fields yet.
 */
class GeocodeResponse
