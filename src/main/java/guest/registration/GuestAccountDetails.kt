package guest.registration

/** What the guest form asks for: the email and name the guest account is made with. */
data class GuestAccountDetails(
    val email: String,
    val firstName: String,
    val lastName: String
)
