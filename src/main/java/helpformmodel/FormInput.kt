package helpformmodel

/**
 * What the customer typed into the contact form. The overrides replace the account's first name,
 * email and phone when the form was prefilled from the account and the customer changed them.
 */
data class FormInput(
    val name: String,
    val email: String,
    val phone: String,
    val message: String,
    val firstNameOverride: String? = null,
    val emailOverride: String? = null,
    val phoneOverride: String? = null,
)
