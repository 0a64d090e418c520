/*
 * Holds one consumer's profile: email, name, phone number and status are required, while the other
 * fields default to an empty string, -1 or false.
 */
package app.consumer

data class Consumer(
    val id: String = "",
    val createdDate: String = "",
    val emailAddress: String,
    val name: String,
    val phoneNumber: String,
    val dateOfBirth: String = "",
    val termsAndConditionsId: Int = -1,
    val consumerStatus: ConsumerStatus,
    val canChangePhoneNumber: Boolean = false,
    val wantsNewsletter: Boolean = false,
)
