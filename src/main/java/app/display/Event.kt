package app.display

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both dataLayer and each of its values may be null.
 */
data class Event(
        @c_2("dataLayer")
        val dataLayer: Map<String, Any?>?
)
