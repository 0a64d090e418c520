/*
 * Guest registration failures; the only kind is Generic, carrying no detail.
 */
package guest.registration.model

sealed class GuestRegistrationError {
    object Generic : GuestRegistrationError()
}
