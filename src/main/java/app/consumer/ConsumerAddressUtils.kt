/*
 * Extension helpers on ConsumerAddress: one checks that the coordinates are usable, and the other
 * builds a single display string.
 */
package app.consumer

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Rejects a null address, Double.MAX_VALUE in either coordinate, and the exact point (0.0, 0.0); a
 * latitude of 0.0 with a nonzero longitude still passes.
 */
fun ConsumerAddress?.hasValidCoordinates(): Boolean =
    this != null && latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE && !(latitude == 0.0 && longitude == 0.0)

/**
 * Null or blank parts are dropped, so line1 "A", a blank line2 and city "B" give "A, B".
 */
fun ConsumerAddress.joinAddressLines(): String =
    listOf(
        line1,
        line2,
        line3,
        line4,
        city,
        zipCode,
        floor,
        door,
        block,
        flatNumber,
        intercom,
        apartmentName,
        accessCode,
    )
        .filter { it.isNullOrBlank().not() }
        .joinToString(", ")
