package google

/**
 * The JSON answer of the Google Places details call (GooglePlacesService); no caller reads its fields yet.
 */
class PlaceDetailsResponse
