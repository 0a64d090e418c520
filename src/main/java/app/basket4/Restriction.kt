package app.basket4

import gh.c_2

/**
 * A null type never counts as alcohol in hasAlcohol.
 */
data class Restriction(
    @c_2("Type")
    val type: RestrictionType?,
)
