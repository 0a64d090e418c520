/*
 * Lists the sign-in, sign-up and guest sign-up steps as constants, each holding the fixed string
 * that AuthEventLogger.logEvent passes to AnalyticsEventBuilder.create as the event's name.
 */
package app.factories

/**
 * The sign-in and sign-up steps the account screens report to analytics; [eventName] is the name
 * the event is logged under.
 */
enum class AuthEvent(val eventName: String) {
    LOGIN_SCREEN_VIEW("login_screen_view"),
    LOGIN_START_EMAIL_ADDRESS_ENTRY("login_start_email_address_entry"),
    LOGIN_SUCCESS_EMAIL("login_success_email"),
    LOGIN_SUCCESS_NATIVE("login_success_native"),
    LOGIN_SUCCESS_FACEBOOK("login_success_facebook"),
    LOGIN_SUCCESS_GOOGLE("login_success_google"),
    /**
     * Wrong credentials are kept apart from the API error below, so a refused sign-in and a failed
     * auth request are logged under different names.
     */
    LOGIN_ACCOUNT_CREDENTIALS_ERROR("login_account_credentials_error"),
    LOGIN_AUTHENTICATION_API_ERROR("login_authentication_api_error"),
    SIGN_UP_SCREEN_VIEW("sign_up_screen_view"),
    SIGN_UP_START_EMAIL_ADDRESS_ENTRY("sign_up_start_email_address_entry"),
    SIGN_UP_SUBMIT("sign_up_submit"),
    SIGN_UP_SUCCESS("sign_up_success"),
    SIGN_UP_ACCOUNT_EXISTS_ERROR("sign_up_account_exists_error"),
    SIGN_UP_AUTHENTICATION_API_ERROR("sign_up_authentication_api_error"),
    /**
     * Guest sign-up has its own view, entry, validation, success and error names, so its events
     * never mix with the full sign-up events.
     */
    GUEST_SIGN_UP_SCREEN_VIEW("guest_sign_up_screen_view"),
    GUEST_SIGN_UP_START_EMAIL_ADDRESS_ENTRY("guest_sign_up_start_email_address_entry"),
    GUEST_SIGN_UP_INVALID_EMAIL("guest_sign_up_invalid_email"),
    GUEST_SIGN_UP_INVALID_NAME("guest_sign_up_invalid_name"),
    GUEST_SIGN_UP_SUCCESS("guest_sign_up_success"),
    /**
     * Only eventName reaches analytics, never the constant's Kotlin name, so changing a string
     * here changes the name the event is logged under.
     */
    GUEST_SIGN_UP_AUTHENTICATION_API_ERROR("guest_sign_up_authentication_api_error")
}
