package app.basketmodel

/**
 * Where a basket call was made for, as its error log shows it: the service type and, when known,
 * the delivery point.
 */
data class ServiceTypeLocation(
    val serviceType: String,
    val geoLocation: GeoLocation?
)
