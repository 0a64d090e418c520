/*
 * Lazily builds one preferences DataStore per delegate and hands it out as a read-only property on
 * any Context. The first getValue call creates the store under a lock, with migrations and the
 * file location taken from the application context. Later calls return the cached instance without
 * locking.
 */
package datastore.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

internal class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile, so a store published inside the lock is visible to threads that read it on the
     * fast path outside the lock.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return cachedDataStore ?: synchronized(lock) {
            // Checked again inside the lock so that two threads that both saw null on the first
            // read create only one store.
            if (cachedDataStore == null) {
                val applicationContext = thisRef.applicationContext
                // The store is created with the caller's corruption handler, if any.
                cachedDataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope,
                    produceFile = { applicationContext.preferencesFile(name) }
                )
            }

            return cachedDataStore!!
        }
    }
}
