package auth

/**
 * Maps the signed-in user's profile to the details the app's forms are filled with.
 */
object AuthStateMapper {

    fun map(authState: user.AuthState?): UserDetails? = authState?.let {
        UserDetails(
            firstName = it.firstName ?: it.givenName,
            email = it.email,
            phone = it.phoneNumber,
            isTempUser = it.tempUser,
        )
    }

    fun toUserDetails(authState: user.AuthState?): UserDetails? = map(authState)

    /**
     * The user's first name, email and phone; a temporary (guest) user has no account of their
     * own.
     */
    data class UserDetails(
        val firstName: String?,
        val email: String?,
        val phone: String?,
        private val isTempUser: Boolean,
    ) {
        val name: String? get() = firstName

        fun isGuest(): Boolean = isTempUser
    }
}
