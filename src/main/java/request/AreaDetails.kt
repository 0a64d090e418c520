package request

import com.google.gson.annotations.SerializedName
/**
 * A changed delivery area, stamped with the date of the change.
 */
data class AreaDetails(
    @SerializedName("Value")    val areaId: String,
    @SerializedName("Date")     val date: String
)
