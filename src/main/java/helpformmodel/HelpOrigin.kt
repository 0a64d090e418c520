package helpformmodel

import request.HelpSource

/**
 * Where in the app the contact form was opened, as the opener named it; empty when it didn't.
 */
data class HelpOrigin(val value: String) {

    /**
     * The source the support request is sent with: the help centre when no origin was named.
     */
    fun toSource(): HelpSource = if (value.isBlank()) HelpSource.HelpCenter else HelpSource.Origin(value)

    companion object {
        fun from(value: String?): HelpOrigin = HelpOrigin(value.orEmpty())
    }
}
