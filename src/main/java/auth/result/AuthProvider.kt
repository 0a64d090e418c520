package auth.result

/**
 * Who vouched for a social or guest sign-in; value is the name the account store writes for it.
 */
public enum class AuthProvider(val value: String) {
  Google("Google"),
  Facebook("Facebook"),
  Guest("Guest")
}
