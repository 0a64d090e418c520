package app.basket4

import com.google.gson.annotations.SerializedName as c_2

/**
 * A null type never counts as alcohol in hasAlcohol.
 */
data class Restriction(
    @c_2("Type")
    val type: RestrictionType?,
)
