package errors

/**
 * Why a help-centre request failed.
 */
enum class HelpCentreError {
    CONSUMER_HELP_API_ERROR,
}
