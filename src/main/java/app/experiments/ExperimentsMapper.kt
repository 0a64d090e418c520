/*
 * Converts an ApiExperiments payload into an ExperimentsResponse. It keeps the queryId and maps
 * each experiment under its original key into a new HashMap.
 */
package app.experiments

import apiexperiments.ApiExperiment
import apiexperiments.ApiExperiments

class ExperimentsMapper {

    private fun mapApiExperiment(apiExperiment: ApiExperiment<*>): Experiment<*> {
        return with (apiExperiment) {
            // Variant is always set to 0, and a null rank becomes -1.
            Experiment(name, variant = 0, value = value, group = group, rank = rank ?: -1, isEnabled = isEnabled, isOverride = isOverride)
        }
    }

    private fun mapApiExperiments(apiExperimentMap: Map<String, ApiExperiment<*>>): Map<String, Experiment<*>> {
        return apiExperimentMap.mapValuesTo(HashMap<String, Experiment<*>>()) { (_, apiExperiment) ->
            mapApiExperiment(apiExperiment)
        }
    }

    fun mapExperiments(apiExperiments: ApiExperiments): ExperimentsResponse {
        return ExperimentsResponse(apiExperiments.queryId, mapApiExperiments(apiExperiments.experiments))
    }
}
