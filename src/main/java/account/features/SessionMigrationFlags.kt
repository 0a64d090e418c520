/*
 * Reads the native and guest session migration flags once, at construction, and returns those
 * stored answers afterwards. A flag change in the manager is not seen by an existing instance.
 */
package account.features

import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager

class SessionMigrationFlags(
  featureFlagManager: FeatureFlagManager
) {

  private val nativeSessionMigrationEnabled: Boolean =
    featureFlagManager.isEnabled(FeatureFlag.ACCOUNT_NATIVE_SESSION_MIGRATION_ENABLED)

  private val guestSessionMigrationEnabled: Boolean =
    featureFlagManager.isEnabled(FeatureFlag.ACCOUNT_GUEST_SESSION_MIGRATION_ENABLED)

  fun isGuestSessionMigrationEnabled(): Boolean = guestSessionMigrationEnabled
  fun isNativeSessionMigrationEnabled(): Boolean = nativeSessionMigrationEnabled
}
