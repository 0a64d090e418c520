package authresult

/**
 * What the login screen submits: the entered email and password, with the challenge answer
 * (socialToken) once a challenge was answered.
 */
sealed class Credentials {
    data class SocialTokenCredentials(
        val email: String,
        val password: String,
        val socialToken: String
    ) : Credentials()
}
