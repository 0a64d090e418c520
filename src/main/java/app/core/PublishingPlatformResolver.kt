/*
 * Maps the running build to an AppFlavor from three inputs: whether a UI test is running, the
 * isMercedesBuild check and the installing store. A UI test returns AppFlavor.UiTest at once.
 * Otherwise the package name, trimmed for debug builds, is matched against a table for each store,
 * and any unmatched combination throws IllegalStateException. The check and the installer lookup
 * are function parameters whose defaults wrap isDebugOrMercedes and getInstallerPackage with the
 * shared DebugPreferences.
 */
package app.core

import android.app.Application
import android.os.Build
import buildconfig.AppBuildConfig
import app.config.AppFlavor
import app.config.getInstallerPackage
import app.config.isDebugOrMercedes
import app.debug.DebugPreferences

class PublishingPlatformResolver(
    private val application: Application,
    private val config: AppBuildConfig,
    private val isRunningUiTest: Boolean,
    debugPreferences: DebugPreferences = DebugPreferences.init(application),
    private val isMercedesBuild: () -> Boolean = IsMercedesBuildCheck(debugPreferences),
    private val getInstaller: () -> String? = InstallerResolver(application, debugPreferences)
) {

    fun resolvePublishingPlatform(): AppFlavor {
        return if (isRunningUiTest) {
            AppFlavor.UiTest
        } else {
            // Evaluated before the package name is examined, so this check runs on every
            // non-UI-test call.
            val isMercedes = isMercedesBuild()
            var packageName: String? = application.packageName
            // Example: a debug build with "com.yopeso.lieferando.debug" matches as
            // "com.yopeso.lieferando"; a name without ".debug" passes through unchanged because
            // substringBefore then returns the whole string.
            packageName = when {
                // Debug builds cut packageName before ".debug" before matching. The
                // !! throws if packageName is null.
                config.isDebug() -> packageName!!.substringBefore(".debug")
                else -> packageName
            }
            // When isMercedesBuild() is true, only "com.renvalio.app.uk" is accepted and the
            // installer is never consulted.
            if (isMercedes) {
                if (packageName == "com.renvalio.app.uk") {
                    AppFlavor.Archived.LegacyRenvaLio
                } else {
                    throw IllegalStateException(
                        "Unknown Faurecia/Mercedes configuration for $packageName. Only " +
                            "com.renvalio.app.uk is published to Mercedes/Faurecia Store"
                    )
                }
            } else {
                // Consulted only on this path. A null result counts as Play Store, since null
                // differs from the Huawei package name.
                val installerPackage = getInstaller()
                // Any installer other than Huawei App Gallery is handled like Google Play
                val isPlayStoreInstalled =
                    installerPackage == "com.android.vending" || installerPackage != "com.huawei.appmarket"
                val isHuaweiAppGalleryInstalled = !isPlayStoreInstalled
                // For a package present in both tables, Play gives a Legacy flavor and Huawei a
                // Current one; for example, "com.menulog.m" is LegacyRenvaLio on Play but
                // CurrentRenvaLio.Menulog on Huawei.
                when {
                    // The same package can map to different flavors per store. For example,
                    // "com.renvalio.app.uk" is LegacyShared here but SharedUk below.
                    isPlayStoreInstalled -> when (packageName) {
                        "com.renvalio.app.es",
                        "com.renvalio.app.ie",
                        "com.renvalio.app.it",
                        "com.renvalio.app.uk",
                        "com.menulog.m",
                        "nz.co.menulog.m" -> AppFlavor.Legacy.LegacyRenvaLio
                        "com.privomex.app.lieferando" -> AppFlavor.Legacy.LieferandoFamily.Lieferando
                        "at.lieferservice.android" -> AppFlavor.Legacy.LegacyRegional.At
                        "com.yopeso.lieferando" -> AppFlavor.Legacy.LegacyRegional.De
                        else -> throw IllegalStateException(
                            "Unknown configuration for $packageName. Not currently handled for Google" +
                                " Play"
                        )
                    }
                    // Huawei accepts four packages; the es, ie and it packages, "nz.co.menulog.m"
                    // and "com.privomex.app.lieferando" resolve only under Play and throw here.
                    isHuaweiAppGalleryInstalled -> when (packageName) {
                        "com.renvalio.app.uk" -> AppFlavor.Current.CurrentRenvaLio.RenvaLio
                        "at.lieferservice.android" -> AppFlavor.Current.CurrentRegional.At
                        "com.yopeso.lieferando" -> AppFlavor.Current.CurrentRegional.De
                        "com.menulog.m" -> AppFlavor.Current.CurrentRenvaLio.Menulog
                        else -> throw IllegalStateException(
                            "Unknown configuration for $packageName. Not currently handled for Huawei" +
                                " App Gallery"
                        )
                    }
                    else -> throw IllegalStateException(
                        "Unknown configuration. Are you sure you handled all cases?"
                    )
                }
            }
        }
    }

    private class IsMercedesBuildCheck(private val debugPreferences: DebugPreferences) : () -> Boolean {

        override fun invoke(): Boolean {
            // Build.MANUFACTURER is read on each call and passed with the debug preferences to
            // isDebugOrMercedes.
            return isDebugOrMercedes(debugPreferences, Build.MANUFACTURER)
        }

    }

    private class InstallerResolver(
        private val application: Application,
        private val debugPreferences: DebugPreferences
    ) : () -> String? {

        override fun invoke(): String? {
            // A failed installer lookup becomes null through getOrNull, and the resolver then
            // treats it as Play Store.
            return getInstallerPackage(application, debugPreferences).getOrNull()
        }

    }

}
