package details

/**
 * The personal details as the customer details sheet showed them, with the error flags of that
 * moment.
 */
data class PersonalDetails(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val table: String,
    val isFirstNameError: Boolean,
    val isPhoneNumberError: Boolean,
)
