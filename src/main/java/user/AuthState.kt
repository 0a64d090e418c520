package user

/**
 * The signed-in user's profile as the auth token states it.
 */
data class AuthState(
    val userId: String,
    val globalId: String,
    val email: String,
    val givenName: String?,
    val firstName: String?,
    val surname: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?,
    val tempUser: Boolean,
    val lanraLiaUser: Boolean,
    val isAlcoholExcluded: Boolean
)
