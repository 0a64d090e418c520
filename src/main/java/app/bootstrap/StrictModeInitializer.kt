/*
 * Sets the process-wide FragmentStrictMode default policy, in debug builds only.
 */
package app.bootstrap

import androidx.fragment.app.strictmode.FragmentStrictMode
import app.crashreport.CrashLogger
import buildconfig.AppBuildConfig
import startup.Initializer

internal class StrictModeInitializer(
    private val jetBuildConfig: AppBuildConfig,
    private val crashLogger: CrashLogger
) : Initializer {
    override fun initialize() {
        // In release builds the default policy is left unchanged.
        if (jetBuildConfig.isDebug) {
            // Fragment reuse and fragment tag usage are detected. Each violation is passed to
            // crashLogger.logException. The only penalty set is the listener, so a violation does
            // not crash the app.
            FragmentStrictMode.defaultPolicy =
                FragmentStrictMode.Policy.Builder()
                    .detectFragmentReuse()
                    .detectFragmentTagUsage()
                    .penaltyListener { crashLogger.logException(it) }
                    .build()
        }
    }
}
