/*
 * Exposes two separate checks, validity and expiry, which implementers answer independently.
 */
package auth.result

public interface AuthState {
  public fun isValid(): Boolean
  public fun isExpired(): Boolean
}
