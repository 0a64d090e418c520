package geocode

/** The parts of a geocoded address that complete the one the user chose. */
class GeocodeDetails(val postcode: String?, val city: String?, val area: String?)
