package request

import com.google.gson.annotations.SerializedName as c_2

/**
 * A changed delivery area, stamped with the date of the change.
 */
data class AreaDetails(
    @c_2("Value")    val areaId: String,
    @c_2("Date")     val date: String
)
