/*
 * Holds a step response as read by Gson, with an optional id, the screen type and the step's Data
 * payload.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class StepResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: FlowScreen,
    @SerializedName("data")
    val data: Data
)
