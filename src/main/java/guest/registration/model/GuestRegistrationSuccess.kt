/*
 * Guest registration's only success outcome is Registered, which carries no data.
 */
package guest.registration.model

sealed class GuestRegistrationSuccess {
    object Registered : GuestRegistrationSuccess()
}
