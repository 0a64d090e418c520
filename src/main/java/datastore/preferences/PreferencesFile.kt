/*
 * Resolves a store name to its file, so "settings" gives settings.preferences_pb in DataStore's
 * directory.
 */
package datastore.preferences

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal fun Context.preferencesFile(name: String): File =
    dataStoreFile("$name.preferences_pb")
