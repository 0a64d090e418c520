package guest.registration.model

/** Whether the guest form can be sent (Idle) or its account is being made (Loading). */
sealed class GuestRegistrationState {
    object Idle : GuestRegistrationState()
    object Loading : GuestRegistrationState()
}
