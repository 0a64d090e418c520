package features

/** The location search box's address search handler, under the name its fragment injects. */
typealias LocationSearchAddressFeatureHandler = addresssearch.LocationSearchAddressFeatureHandler
