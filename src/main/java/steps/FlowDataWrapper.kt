package steps

import com.google.gson.annotations.SerializedName

/** The form data a flow sheet posts on start, as it travels in the sheet's arguments. */
data class FlowDataWrapper(
    @SerializedName("data")
    val data: Map<String, Any>,
)
