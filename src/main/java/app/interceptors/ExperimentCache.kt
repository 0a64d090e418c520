/*
 * Reads the experiment strings stored in shared preferences under "ExperimentsForInterceptor",
 * parses each one that contains ":" through ExperimentParser, and matches them against one
 * experiment name and value taken from a response. An entry passes when its parsed name equals the
 * response name, tracking is not switched off and its (name, value) pair is not already in the
 * caller's set. For each entry that passes, the pair is added to that set and two events are sent:
 * one through EventLogger and one through KirkLogger. The caller owns the set, so it is what keeps
 * the same pair from being logged again on later calls.
 */
package app.interceptors

import analytics.EventLogger
import android.content.SharedPreferences
import kirk.events.LogEvent
import kirk.events.LogLevel
import kirk.logging.KirkLogger
import events.AnalyticsEventBuilder
import events.TimestampProvider

/**
 * Cache for experiments.
 */
class ExperimentCache constructor(
        private val sharedPreferences: SharedPreferences,
        private val eventLogger: EventLogger,
        private val getExperimentValuesUseCase: ExperimentParser,
        private val kirk: KirkLogger,
        private val timestampProvider: TimestampProvider
) {

    fun updateExperimentCache(
            experimentNameFromResponse: String,
            experimentValueFromResponse: String,
            experimentCache: MutableSet<Pair<String, String>>
    ) {

        // Given a non-null default, a missing key yields an empty set, which logs nothing. The
        // early return only runs if the preferences hand back null.
        val stringSet =
                sharedPreferences.getStringSet(
                        "ExperimentsForInterceptor",
                        HashSet()
                )
                        ?: return

        // The sequence is lazy, but toList() runs every filter before any add. So if two stored
        // entries with the same name match in one call, both pass the set check and both get
        // logged.
        stringSet.asSequence()
                .filter { it.contains(":") }
                .map { getExperimentValuesUseCase.parseExperiment(it)
                }
                .map {
                    // Every item gets the same response name and value, so the next filter
                    // compares each stored name against that single response name.
                    parseExperimentData(it, experimentNameFromResponse, experimentValueFromResponse)
                }
                .filter { it.name == it.nameFromResponse && !it.isTrackingDisabled }
                .filter { experimentData -> experimentData.cacheItem !in experimentCache }
                .toList()
                .forEach { experimentData ->
                    addExperiment(experimentData, experimentCache)
                }
    }

    /**
     * Sends to KirkLogger rather than EventLogger, at INFO log type with fixed module fields. The
     * id passed in is the ticket value.
     */
    private fun logExperimentToAnalytics(
            experimentId: String,
            experimentName: String,
            experimentVariantName: String) {
        val event = LogEvent().apply {
            fields["Module"] = "Experiment"
            fields["ModuleFeature"] = "experiment_api"
            fields["je_logtype"] = LogLevel.INFO.logType
            fields["experiment_id"] = experimentId
            fields["experiment_name"] = experimentName
            fields["experiment_variant_name"] = experimentVariantName
        }
        kirk.log(event)
    }

    /**
     * Parses experiment data.
     */
    private fun parseExperimentData(array: Array<String>, name: String, value: String): ExperimentData {
        // The array needs at least five elements, or the indexing throws. Indices 1 and 2 are not
        // read. Index 5 is optional, and tracking counts as disabled only when it is exactly
        // "true".
        val experiment = array[0]
        val ticket = array[3]
        val version = array[4]
        val isTrackingDisabled = array.getOrNull(5) == "true"
        val responseName = name
        val responseValue = value
        // The cache key is built from the response name and value, not from stored fields. For
        // example, ("checkout", "B") is one key, and a later call with ("checkout", "C") makes a
        // new key, so that one is logged again.
        return ExperimentData(
                experiment,
                ticket,
                version,
                isTrackingDisabled,
                responseName,
                responseValue,
                responseName to responseValue
        )
    }

    /**
     * Adds experiment to cache.
     */
    private fun addExperiment(experimentData: ExperimentData, experimentCache: MutableSet<Pair<String, String>>) {
        // The pair is recorded first, then both events go out with the response name and value
        // plus the stored ticket and version.
        experimentCache.add(experimentData.cacheItem)
        logExperimentEvent(
            experimentData.nameFromResponse,
            experimentData.valueFromResponse,
            experimentData.ticket,
            experimentData.version
        )
        logExperimentToAnalytics(experimentData.ticket, experimentData.nameFromResponse, experimentData.valueFromResponse)
    }

    data class ExperimentData(
            val name: String,
            val ticket: String,
            val version: String,
            val isTrackingDisabled: Boolean,
            val nameFromResponse: String,
            val valueFromResponse: String,
            val cacheItem: Pair<String, String>
    )

    /**
     * Logs experiment event.
     */
    private fun logExperimentEvent(
        experimentName: String,
        experimentVariantName: String,
        experimentId: String,
        experimentVersion: String
    ) {
        /**
         * The timestamp comes from the injected provider. Both experiment_id and experiment_parent
         * carry the ticket, experiment_variant_id is always empty and the platform is fixed.
         */
        val event = AnalyticsEventBuilder.createWithTimestamp("ExperimentV2", timestampProvider)
                .putString("experiment_name", experimentName)
                .putString("experiment_variant_name", experimentVariantName)
                .putString("experiment_id", experimentId)
                .putString("experiment_parent", experimentId)
                .putString("experiment_version", experimentVersion)
                .putString("experiment_variant_id", "")
                .putString("experiment_platform", "experiment_api")
        eventLogger.logEvent(event.build())
    }

    companion object {
    }
}
