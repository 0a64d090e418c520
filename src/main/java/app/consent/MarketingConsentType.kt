package app.consent

/**
 * Whether the marketing consent box starts ticked (opt-out) or unticked (opt-in).
 */
enum class MarketingConsentType {
    DEFAULT_OPT_IN,
    DEFAULT_OPT_OUT,
}
