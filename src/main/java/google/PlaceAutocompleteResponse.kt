package google

/**
 * The JSON answer of the Google Places autocomplete call (GooglePlacesService); no caller reads its fields yet.
 */
class PlaceAutocompleteResponse
