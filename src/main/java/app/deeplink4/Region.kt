package app.deeplink4

import java.util.Locale

/** Region filter for the deep link catalogue. ALL is a pseudo-filter. */
enum class Region {
    /**
     * ALL stays first. valueOfIgnoreCase returns it for unknown or blank input, because
     * runCatching absorbs the IllegalArgumentException from valueOf.
     */
    ALL,
    AU,
    IE,
    ES,
    IT,
    NZ,
    UK;

    companion object {
        /** Provides the names in declaration order. */
        @JvmStatic
        fun names(): List<String> = Region.values().map { it.name }
        /** Parse a region safely (case-insensitive) defaulting to ALL. */
        @JvmStatic
        fun valueOfIgnoreCase(string: String): Region = runCatching { Region.valueOf(string.uppercase(Locale.US)) }.getOrDefault(ALL)
        /** The region of one of the [names]. */
        @JvmStatic
        fun fromName(name: String): Region = Region.valueOf(name)
        /** The region of a country's code; a country with no region of its own (AT, DE) gives ALL. */
        @JvmStatic
        fun fromCode(code: String): Region = valueOfIgnoreCase(code)
    }
}
