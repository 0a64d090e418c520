package app.deeplink4

import java.util.Locale

/**
 * Functional areas for classifying deep link tests. ALL is a pseudo-filter value.
 */
enum class DeepLinkType {
    /**
     * ALL is declared first, so names() always lists it first.
     */
    ALL,
    ACCOUNT,
    GOTO,
    ORDERS,
    PLAYSTORE,
    POLICY,
    RESTAURANT;

    /**
     * Unknown names throw IllegalArgumentException here, unlike in Region. Locale.US keeps the
     * uppercasing the same whatever the device locale.
     */
    companion object {
        /** Provides the names in declaration order. */
        @JvmStatic
        fun names(): List<String> = DeepLinkType.values().map { it.name }
        /** Parses a type case-insensitively. */
        @JvmStatic
        fun valueOfIgnoreCase(string: String): DeepLinkType = DeepLinkType.valueOf(string.uppercase(Locale.US))
        /** The type of one of the [names]. */
        @JvmStatic
        fun fromName(name: String): DeepLinkType = DeepLinkType.valueOf(name)
    }
}
