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
}
