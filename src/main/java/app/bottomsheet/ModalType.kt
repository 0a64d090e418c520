/*
 * Enumerates five modal kinds. The entry Nothing is an ordinary constant, unrelated to Kotlin's
 * Nothing type.
 */
package app.bottomsheet

enum class ModalType {
    Nothing,
    OrderReviewForm,
    FindOutMore,
    BrandSignup,
    PushNotificationConsent
}
