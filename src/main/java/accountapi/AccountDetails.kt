package accountapi

/** The signed-in consumer's details as the server holds them. */
data class AccountDetails(
    val consumerId: String,
    val emailAddress: String,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
)

/** The details the account info screen saves. */
data class AccountDetailsRequest(
    val emailAddress: String,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
)

data class ChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String,
)
