package app.basket4

import com.google.gson.annotations.SerializedName as c_2

/**
 * toSpend is a non-null Double with no range enforced here.
 */
data class SpendMore(
    @c_2("ToSpend")
    val toSpend: Double,
)
