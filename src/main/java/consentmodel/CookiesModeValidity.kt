package consentmodel

sealed class CookiesModeValidity {
    /**
     * A stored choice that is still inside its validity period.
     */
    data class Valid(val cookiesMode: CookiesMode) : CookiesModeValidity()

    /**
     * A stored choice whose validity period has run out.
     */
    data object Invalid : CookiesModeValidity()

    /**
     * Nothing could be read, so the choice is not known.
     */
    data object Unknown : CookiesModeValidity()

    /**
     * The data consent feature is off, so no choice is asked for.
     */
    data object Pending : CookiesModeValidity()
}
