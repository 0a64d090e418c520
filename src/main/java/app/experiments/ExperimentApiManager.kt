/*
 * Keeps the current experiments in a memory cache backed by SharedPreferences, and refreshes them
 * from ExperimentApi while the EXPERIMENT_API flag is on. Fetched results go through replaceCache
 * and saveExperiments. Reads go through getExperiments, which falls back to the stored JSON when
 * memory is empty. The stored save time decides whether a failed fetch wipes the stored copy, and
 * setExperimentValue rewrites both copies.
 */
package app.experiments

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import feature.flags2.FeatureFlag
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.coroutines.CoroutineContexts
import result.Result2
import result.ResultFactory
import app.featureflags.FeatureFlagManager

class ExperimentApiManager(
        private val experimentApi: ExperimentApi,
        private val sharedPreferences: SharedPreferences,
        private val coroutineContexts: CoroutineContexts,
        private val gson: Gson,
        private val flagManager: FeatureFlagManager
) {

    companion object {
        /**
         * Held in the companion, so refreshes from every instance of this class run one at a time.
         */
        private val refreshMutex = Mutex()
    }

    /**
     * The map is replaced as a whole and never mutated in place, so a reader holding the old map
     * keeps a stable view.
     */
    @Volatile
    private var experimentsCache: MutableMap<String, Experiment<*>> = HashMap()

    private fun clearExperiments() {
        sharedPreferences.edit().remove("Experiments").remove("ExperimentsForInterceptor").apply()
        experimentsCache = HashMap()
    }

    private fun saveExperiments(experimentsMap: Map<String, Experiment<*>>) {
        val experimentsSet = experimentsMap.entries.mapTo(HashSet()) {
            val experiment = it.value
            val group = experiment.group ?: ""
            // Each key gives one colon-joined entry in the order key, value, variant, group, rank,
            // isOverride, isEnabled, and a null group becomes an empty field.
            String.format("%s:%s:%s:%s:%s:%s:%s", it.key, experiment.value, experiment.variant, group, experiment.rank, experiment.isOverride, experiment.isEnabled)
        }

        // apply() writes asynchronously, and the save time stored here is what isCacheFresh later
        // measures against.
        sharedPreferences.edit()
                .putString("Experiments", gson.toJson(experimentsMap))
                .putStringSet("ExperimentsForInterceptor", experimentsSet)
                .putLong("ExperimentsSavedAt", System.currentTimeMillis())
                .apply()
    }

    private fun replaceCache(newCache: Map<String, Experiment<*>>) {
        experimentsCache = HashMap(newCache)
    }

    fun getExperiments(): Map<String, Experiment<*>> {
        val cache = experimentsCache
        // An empty cache, as after a clear or an empty refresh, triggers a reload from storage on
        // every call.
        return if (cache.isEmpty()) {
            loadCachedExperiments()
        } else {
            cache
        }
    }

    fun getExperiment(experimentKey: String): Experiment<*> {
        // Throws NullPointerException when the key is absent from both memory and storage.
        return getExperiments()[experimentKey]!!
    }

    fun isCacheFresh(): Boolean {
        val now = System.currentTimeMillis()
        val cacheTime = sharedPreferences.getLong("ExperimentsSavedAt", 0L)

        // For example, a copy saved 600000 ms ago gives 600000 < 900000, so it is fresh; a missing
        // save time reads as 0, so the cache counts as stale.
        return now - cacheTime < cacheDurationMillis
    }

    fun loadCachedExperiments(): Map<String, Experiment<*>> {
        val experimentsJson = sharedPreferences.getString("Experiments", "")

        return if (experimentsJson.isNullOrEmpty()) {
            emptyMap()
        } else {
            val experimentsType = ExperimentsTypeToken().type
            // The type token keeps the generic map type that Gson needs, and loading also refills
            // the memory cache.
            val cachedExperiments: Map<String, Experiment<*>> = gson.fromJson(experimentsJson, experimentsType)

            replaceCache(cachedExperiments)

            cachedExperiments
        }
    }

    suspend fun refreshExperiments(): Result2<Throwable, Map<String, Experiment<*>>> {
        return withContext(coroutineContexts.io) {
            refreshMutex.withLock {

                val flagEnabled: Boolean = flagManager.isEnabled(FeatureFlag.EXPERIMENT_API)
                // Short-circuit if the flag is not enabled
                if (!flagEnabled) {
                    // A disabled flag returns an empty success without touching either cache.
                    return@withContext Result2.Success(emptyMap())
                }

                try {
                    withTimeout(requestTimeoutMillis) {
                        when (val result = experimentApi.fetchExperiments()) {
                            is Result2.Failure -> {
                                val exception = result.exception
                                // On a failed fetch, a copy saved under 15 minutes ago is kept,
                                // while an older one is wiped before the error is returned.
                                if (!isCacheFresh()) {
                                    clearExperiments()
                                }
                                ResultFactory.failure(exception)
                            }
                            is Result2.Success -> {
                                val experiments = result.value

                                if (experiments != null) {
                                    val activeExperiments = experiments.activeExperiments

                                    replaceCache(activeExperiments)
                                    saveExperiments(activeExperiments)

                                    ResultFactory.success(activeExperiments)
                                } else {
                                    // A null body is reported as an empty success and leaves the
                                    // existing caches unchanged.
                                    ResultFactory.success(emptyMap())
                                }
                            }
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    // On timeout the call still succeeds and returns whatever is in memory or
                    // storage.
                    ResultFactory.success(getExperiments())
                }
            }
        }
    }

    fun <T> setExperimentValue(experimentKey: String, newValue: T) {
        // Throws if the key is unknown; a successful lookup also loads the memory cache, so the
        // copy below starts from it.
        val existingExperiment = getExperiment(experimentKey)

        val newValuedExperiment = Experiment<T>(
                existingExperiment.name, existingExperiment.variant, newValue, existingExperiment.group,
                existingExperiment.rank, existingExperiment.isEnabled, existingExperiment.isOverride
        )

        val updatedCache = HashMap(experimentsCache)
        updatedCache[experimentKey] = newValuedExperiment
        experimentsCache = updatedCache
        saveExperiments(updatedCache)
    }

    private class ExperimentsTypeToken : TypeToken<HashMap<String, Experiment<*>>>()
}
