package loginmodel

/**
 * The email and password that the login screen's fields are filled with.
 */
interface InputCredentials {
    val email: String
    val password: String
}
