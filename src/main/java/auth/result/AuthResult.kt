/*
 * Models each outcome of an authentication attempt as one sealed hierarchy, so a when over it can
 * be exhaustive. Every outcome carries the credentials that were tried and an optional
 * conversation id. Only Success holds the token, the refresh token, the expiry and the auto-login
 * flag. MfaError carries its own MFA token and target.
 */
package auth.result

public sealed class AuthResult {
  public abstract val credentials: Credentials
  public abstract val conversationId: String?

  public data class Success(
    override val credentials: Credentials,
    val token: String,
    val refreshToken: String,
    val expiresIn: Long,
    val wasAutoLogin: Boolean,
    override val conversationId: String?
  ) : AuthResult()

  public data class MfaError(
    override val credentials: Credentials,
    val mfaToken: String,
    val mfaTarget: String,
    override val conversationId: String?
  ) : AuthResult()

  public data class InvalidCredentials(
    override val credentials: Credentials,
    override val conversationId: String?
  ) : AuthResult()

  /**
   * Challenge is the only outcome with a mutable field, so its challenge text can be replaced
   * after creation, which also changes what its equals and hashCode return.
   */
  public data class Challenge(
    override val credentials: Credentials,
    var challenge: String,
    override val conversationId: String?
  ) : AuthResult()

  public data class IncapsulaBlockError(
    override val credentials: Credentials,
    override val conversationId: String?
  ) :
    AuthResult()

  public data class UnknownError(
    override val credentials: Credentials,
    override val conversationId: String?
  ) :
    AuthResult()

  public data class InvalidLegacyTokenExchangeRequest(
    override val credentials: Credentials,
    override val conversationId: String?
  ) : AuthResult()

  /**
   * Error and RefreshTokenExpired are the only outcomes whose conversation id defaults to null.
   * Error may also carry no exception at all.
   */
  public data class Error(
    override val credentials: Credentials,
    val exception: Throwable?,
    override val conversationId: String? = null
  ) : AuthResult()

  public data class TooManyConnections(
    override val credentials: Credentials,
    override val conversationId: String?
  ) : AuthResult()

  public data class RefreshTokenExpired(
    override val credentials: Credentials,
    override val conversationId: String? = null
  ) : AuthResult()

  public data class EmailAddressClaimMissing(
    override val credentials: Credentials,
    override val conversationId: String?
  ) : AuthResult()

  public data class UserExistsOrInvalidDetails(
    override val credentials: Credentials,
    override val conversationId: String?
  ) : AuthResult()
}
