package auth

import user.AuthState

/**
 * The signed-in user's name, phone number and the date of birth their profile carries, which
 * forms start from; null when no user is signed in.
 */
fun userDetailsOf(authState: AuthState?): ProfileDetails? = authState?.let {
    ProfileDetails(
        firstName = it.firstName ?: it.givenName,
        lastName = it.surname,
        phoneNumber = it.phoneNumber,
        dateOfBirthAuthToken = it.dateOfBirth
    )
}

data class ProfileDetails(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val dateOfBirthAuthToken: String?
)
