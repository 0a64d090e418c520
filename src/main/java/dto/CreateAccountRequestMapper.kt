package dto

import accountmodel.CreateAccountRequest
import auth.result.Credentials

/**
 * The registration form's credentials as the account API's create request; the middle name has
 * no field there and is not sent.
 */
class CreateAccountRequestMapper {

    fun map(credentials: Credentials.TokenCredentials): CreateAccountRequest =
        CreateAccountRequest(
            emailAddress = credentials.emailAddress,
            password = credentials.password,
            firstName = credentials.firstName,
            lastName = credentials.lastName
        )
}
