/*
 * Creates a guest account through AccountRepository and, if that succeeds, signs in with the new
 * account's id, returning an AuthResult either way.
 */
package usecase

import auth.result.AuthResult
import auth.result.Credentials
import result.Result3 as Result
import app.account.AccountRepository

class GuestLoginUseCase(private val repository: AccountRepository) {

    suspend operator fun invoke(
       email: String,
       name: String,
       lastName: String,
    ): AuthResult {
        // A failed guest creation becomes AuthResult.Error carrying the repository's exception; a
        // success returns whatever signInWith returns, so sign-in errors pass through unchanged.
        return when (val result = repository.guestLogin(email, name, lastName)) {
            is Result.Failure -> {
                AuthResult.Error(Credentials.ExternalCredentials(""), result.exception, null)
            }
            is Result.Success -> {
                val guestAccount = result.value
                repository.signInWith(Credentials.ExternalCredentials(guestAccount.id))
            }
        }
    }
}
