package app.factories

/**
 * The sign-in steps the login screen reports to analytics; [eventName] is the name the event is
 * logged under.
 */
enum class AuthEvent(val eventName: String) {
    LOGIN_SCREEN_VIEW("login_screen_view"),
    LOGIN_START_EMAIL_ADDRESS_ENTRY("login_start_email_address_entry"),
    LOGIN_SUCCESS_EMAIL("login_success_email"),
    LOGIN_SUCCESS_NATIVE("login_success_native"),
    LOGIN_SUCCESS_FACEBOOK("login_success_facebook"),
    LOGIN_SUCCESS_GOOGLE("login_success_google"),
    LOGIN_ACCOUNT_CREDENTIALS_ERROR("login_account_credentials_error"),
    LOGIN_AUTHENTICATION_API_ERROR("login_authentication_api_error")
}
