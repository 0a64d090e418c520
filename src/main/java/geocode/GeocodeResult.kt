package geocode

import com.renvalio.location.api.model.domain.Location

/** Where a geocoded address lies, with the [details] the geocoder gave. */
class GeocodeResult(val coordinates: Location, val details: GeocodeDetails?)
