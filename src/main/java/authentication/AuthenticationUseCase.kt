package authentication

import fp.core.Either
import jetpaydata.LanraLiaRepository
import model.AuthenticationState

/**
 * Gives the wallet page the signed-in user's token. The page asks again from JavaScript when its
 * token is refused: while the expired token is being refreshed in the background, the page is
 * reloaded instead, and asks once more when it has loaded.
 */
class AuthenticationUseCase(private val repository: LanraLiaRepository) {

    fun authenticate(fromJavaScript: Boolean): Either<Throwable, AuthenticationState> {
        val token = repository.accessToken()
        if (!repository.isLoggedIn() || token.isNullOrEmpty()) {
            return Either.Left(IllegalStateException("The Jet Pay wallet needs a signed-in user"))
        }
        val valid = repository.hasValidToken()
        return Either.Right(
            if (fromJavaScript && !valid) AuthenticationState.Reload else AuthenticationState.Authenticated(token)
        )
    }
}
