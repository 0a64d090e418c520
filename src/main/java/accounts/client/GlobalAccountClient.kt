/*
 * Wraps the global account services for one configured country. Each call lowercases the country's
 * tenant name, calls either the unauthenticated or the authenticated service, and turns the
 * outcome or any thrown error into a domain result instead of letting it escape. All calls except
 * createGuestAccount switch to the io context first. The three password calls first capture the
 * service reply as a Success or Failure, then map a success through an injected mapper together
 * with the email and turn a failure into an Error that carries the email. The constructor fields
 * only hold collaborators, and no state is kept between calls.
 */
package accounts.client

import app.config.Country
import app.config.toTenantName
import app.interceptors.checkSuccessful
import auth.result.AuthResult
import auth.result.Credentials
import auth.social.AuthenticationHandler
import auth.social.ChangePasswordResult
import auth.social.EmailAuthResult
import auth.social.ResetPasswordFlowOwner
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService
import accountmodel.ChangePasswordRequest
import dto.CreateAccountRequestMapper
import accountmodel.CreateGuestAccountRequest
import accountmodel.CreateAccountResponse as CreateGuestAccountResponse
import accountmodel.ResetPasswordRequest
import kotlinx.coroutines.withContext
import mapper.ChangePasswordResultMapper
import mapper.ForgotPasswordResultMapper
import mapper.ResetPasswordFlowResultMapper
import result.Result2 as Result
import result.failure
import result.success
import app.coroutines.CoroutineContexts

/**
 * The country is fixed at construction, so every request from one instance targets the same
 * tenant.
 */
class GlobalAccountClient(
    private val unauthenticatedAccountService: GlobalUnauthenticatedAccountService,
    private val authenticatedAccountService: GlobalAuthenticatedAccountService,
    private val countryCode: Country,
    private val onCreateAccountHandler: AuthenticationHandler,
    private val createAccountRequestMapper: CreateAccountRequestMapper,
    private val coroutineContexts: CoroutineContexts,
    private val forgotPasswordResultMapper: ForgotPasswordResultMapper,
    private val resetPasswordFlowResultMapper: ResetPasswordFlowResultMapper,
    private val changePasswordResultMapper: ChangePasswordResultMapper
) {

    /**
     * Only Exception is caught here, so a Throwable that is not an Exception propagates to the
     * caller instead of becoming AuthResult.Error.
     */
    suspend fun createAccount(credentials: Credentials.TokenCredentials): AuthResult {
        return withContext(coroutineContexts.io) {
            try {
                // For example, a tenant name "UK" becomes "uk"; every method repeats this step
                // inside its try, so a failing conversion is reported like a service error.
                val tenantId = countryCode.toTenantName().lowercase()
                val request = createAccountRequestMapper.map(credentials)
                val response = unauthenticatedAccountService.createAccount(
                    tenant = tenantId,
                    request = request
                )
                // The outcome comes from the handler, using only the success flag and status code,
                // so a non-successful response does not throw here.
                onCreateAccountHandler.handleResult(
                    response.isSuccessful,
                    response.code(),
                    credentials
                )
            } catch (exception: Exception) {
                AuthResult.Error(credentials, exception)
            }
        }
    }

    suspend fun createGuestAccount(
        request: CreateGuestAccountRequest
    ): Result<Throwable, CreateGuestAccountResponse> {
        // Unlike the other calls, this one runs on the caller's coroutine context and does not
        // switch to io.
        return try {
            val tenantId = countryCode.toTenantName().lowercase()
            success(
                unauthenticatedAccountService.createGuestAccount(
                    tenant = tenantId,
                    request = request
                )
            )
        } catch (error: Throwable) {
            // Any Throwable from tenant lookup or the service becomes a failure instead of
            // propagating.
            failure(error)
        }
    }

    suspend fun deleteAccount(): Result<Throwable, Unit> {
        return withContext(coroutineContexts.io) {
            try {
                val tenantId = countryCode.toTenantName().lowercase()
                val response = authenticatedAccountService.deleteAccount(
                    tenant = tenantId
                )
                // success(Unit) is reached only if checkSuccessful returns normally; anything it
                // throws is turned into a failure below.
                response.checkSuccessful()
                success(Unit)
            } catch (error: Throwable) {
                failure(error)
            }
        }
    }

    suspend fun forgotPassword(email: String): EmailAuthResult {
        return withContext(coroutineContexts.io) {
            // The try only wraps the service call, so an exception thrown by the mapper in the
            // when below is not caught here.
            val response = try {
                val tenantId = countryCode.toTenantName().lowercase()
                success(unauthenticatedAccountService.resetPassword(
                    tenant = tenantId,
                    request = ResetPasswordRequest(
                        email = email
                    )
                ))
            } catch(error: Throwable) {
                failure(error)
            }

            // Both result subtypes are handled, and the email is passed on in either branch so
            // callers can tell which address the result is for.
            when (response) {
                is Result.Success -> forgotPasswordResultMapper.map(response.value, email)
                is Result.Failure -> EmailAuthResult.Error(email, response.error)
            }
        }
    }

    suspend fun getResetPasswordFlowOwner(email: String): ResetPasswordFlowOwner {
        return withContext(coroutineContexts.io) {
            val response = try {
                val tenantId = countryCode.toTenantName().lowercase()
                // The email string is sent as the service's token argument.
                success(unauthenticatedAccountService.getPasswordResetFlow(
                    tenant = tenantId,
                    token = email
                ))
            } catch (error: Throwable) {
                failure(error)
            }

            // The failure branch builds an Error owner instead of calling the mapper, so the
            // mapper only ever sees a successful service value.
            when (response) {
                is Result.Success -> resetPasswordFlowResultMapper.map(response.value, email)
                is Result.Failure -> ResetPasswordFlowOwner.Error(email, response.error)
            }
        }
    }

    suspend fun resetPassword(email: String, newPassword: String): ChangePasswordResult {
        return withContext(coroutineContexts.io) {
            val response = try {
                val tenantId = countryCode.toTenantName().lowercase()
                // The email again goes in as the token, with the new password wrapped in a
                // ChangePasswordRequest body.
                success(unauthenticatedAccountService.changePassword(
                    tenant = tenantId,
                    token = email,
                    password = ChangePasswordRequest(
                        newPassword = newPassword
                    )
                ))
            } catch (error: Throwable) {
                failure(error)
            }

            // As in the other password calls, the mapper sees only a successful reply, and
            // failures keep the email for reporting.
            when (response) {
                is Result.Success -> changePasswordResultMapper.map(response.value, email)
                is Result.Failure -> ChangePasswordResult.Error(email, response.error)
            }
        }
    }
}
