package action

/**
 * The actions of the assistant screen's bar: the chat's feedback, the basket and the privacy policy.
 */
enum class UiAction {
    Helpful,
    NotHelpful,
    ShowBasket,
    PrivacyPolicy,
}
