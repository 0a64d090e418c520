package menu.data

import com.google.gson.annotations.SerializedName

/** The restaurant's service fee per service type. */
data class ServiceFee(
    @SerializedName("ServiceTypes") val serviceTypes: ServiceTypes?,
)
