package environment

/**
 * The backend environment the app talks to. LIVE is the fallback when a country has no
 * configuration for the selected one.
 */
enum class Environment {
    LIVE,
    STAGING,
    STAGING_QA55,
    UK_STAGING,
    LOCAL,
    ;

    companion object {

        /**
         * The environment whose toString() is [reference] (the API server picked on the debug
         * screen), else [default].
         */
        fun fromString(reference: String, default: Environment): Environment =
            values().firstOrNull { it.toString() == reference } ?: default

        /**
         * The environment named [name], else [default].
         */
        fun fromName(name: String, default: Environment): Environment =
            values().firstOrNull { it.name == name } ?: default

        /**
         * The environment stored under [environmentKey] on the debug screen, LIVE when none is
         * stored. Whether [countryCode] has that environment is decided by ConfigResolver, which
         * falls back to the LIVE configuration.
         */
        fun create(environmentKey: String, countryCode: String): Environment =
            fromName(environmentKey, LIVE)
    }
}
