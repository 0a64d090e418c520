package auth.result

/**
 * How a session carried over from the legacy app was signed in.
 */
public enum class LegacyLoginType {
  LEGACY_NATIVE,
  LEGACY_FACEBOOK,
  LEGACY_GOOGLE
}
