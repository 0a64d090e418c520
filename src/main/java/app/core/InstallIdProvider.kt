/*
 * Runs as a Startable. start clears the primary and secondary install flags, and stop makes sure
 * an install id exists, mirrors it and hands it to the crash logger. The id comes from
 * AppPreferences when non-blank, otherwise from the injectable generator, which defaults to a
 * random UUID. isRunning only reports the isFirstInstall value given at construction, and neither
 * start nor stop changes it.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import preferences.AppPreferences
import java.util.UUID

/**
 * Keeps one install id per installation. It is generated once, persisted in AppPreferences,
 * mirrored into commonSharedPreferences and attached to crash reports.
 */
class InstallIdProvider(
    private val renvaLioPreferences: AppPreferences,
    private val commonSharedPreferences: SharedPreferences,
    private val isFirstInstall: Boolean,
    private val crashLogger: CrashLogger,
    private val generateId: () -> String = UuidGenerator
) : Startable {

    companion object {
        private val TAG = InstallIdProvider::class.java.simpleName
    }

    private fun storeInstallId(installId: String) {
        // The mirror under "INSTALL_ID" is rewritten only when it differs from installId, which
        // also covers a missing or blank entry.
        val previousInstallId = commonSharedPreferences.getString("INSTALL_ID", "")
        if (previousInstallId == null || previousInstallId.isBlank() ||
            previousInstallId != installId) {
            commonSharedPreferences.edit {
                putString("INSTALL_ID", installId)
            }
        }

    }

    private fun generateInstallId(): String {
        val newInstallId = generateId()
        // Persisting the id here means later stop calls reuse it instead of generating a new one.
        renvaLioPreferences.setInstallId(newInstallId)
        return newInstallId
    }

    private fun logInstallId(installId: String) {
        crashLogger.setUserId(installId)
    }

    override fun start() {
        renvaLioPreferences.setPrimaryInstallFlag(false)
        renvaLioPreferences.setSecondaryInstallFlag(false)
    }

    override fun stop() {
        val start = System.currentTimeMillis()
        val installId = (renvaLioPreferences.installId.takeUnless {
            it.isNullOrBlank()
        } ?: generateInstallId())
        storeInstallId(installId)
        logInstallId(installId)
        // The elapsed time covers the id lookup, any generation, the mirror write and the crash
        // logger call.
        DebugLog.logFormatted(
            TAG,
            "saveInstallationId elapsed time: %s ms",
            System.currentTimeMillis() - start
        )
    }

    override fun isRunning(): Boolean {
        return isFirstInstall
    }

    private object UuidGenerator : () -> String {
        override fun invoke(): String {
            return UUID.randomUUID().toString()
        }
    }

}
