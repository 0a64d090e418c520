/*
 * Turns any AuthResult into a guest registration result. Every Success becomes Registered, and
 * every other case becomes the Generic error, whatever detail it carries.
 */
package guest.registration

import app.converter.asExhaustive
import result.Result2
import auth.result.AuthResult
import guest.registration.model.GuestRegistrationError
import guest.registration.model.GuestRegistrationSuccess

class GuestResultMapper{
    fun map(connectResult: AuthResult): Result2<GuestRegistrationError, GuestRegistrationSuccess> =
        when (connectResult) {
            is AuthResult.Success -> {
                Result2.Success(GuestRegistrationSuccess.Registered)
            }
            else -> {
                Result2.Failure(GuestRegistrationError.Generic)
            }
        }.asExhaustive
}
