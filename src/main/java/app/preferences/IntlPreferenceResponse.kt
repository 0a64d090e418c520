package app.preferences

import com.google.gson.annotations.SerializedName as c_2

data class IntlPreferenceResponse(
    @c_2("transactional") private val transactional: Transactional,
    @c_2("marketing") private val marketing: Marketing
) {
    /**
     * Changes only the transactional channel; marketing push keeps its value.
     */
    fun enablePush() {
        transactional.channel.setPush(true)
    }
}
