/*
 * Gson-mapped preference response; enablePush turns on push in the transactional channel only,
 * leaving marketing untouched.
 */
package app.preferences

import com.google.gson.annotations.SerializedName
data class IntlPreferenceResponse(
    @SerializedName("transactional") private val transactional: Transactional,
    @SerializedName("marketing") private val marketing: Marketing
) {
    fun enablePush() {
        transactional.channel.setPush(true)
    }
}
