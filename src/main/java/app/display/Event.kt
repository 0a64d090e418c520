/*
 * Gson fills dataLayer from JSON, and both the map and its values may be null.
 */
package app.display

import com.google.gson.annotations.SerializedName
data class Event(
        @SerializedName("dataLayer")
        val dataLayer: Map<String, Any?>?
)
