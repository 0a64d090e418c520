package app.basket4

/**
 * Returns true if any [Restriction] of type [RestrictionType.ALCOHOL] is present
 */
fun List<Restriction>.hasAlcohol(): Boolean =
    any { it.type == RestrictionType.ALCOHOL }
