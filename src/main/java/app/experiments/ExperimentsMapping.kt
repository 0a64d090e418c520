/*
 * Maps experiments only when validation passes, and returns null otherwise so callers can tell
 * invalid input from an empty result.
 */
package app.experiments

import apiexperiments.ApiExperiments
import apiexperiments.ValidateApiExperimentsUseCase

fun mapValidExperiments(experimentsMapper: ExperimentsMapper, validateApiExperimentsUseCase: ValidateApiExperimentsUseCase, apiExperiments: ApiExperiments): ExperimentsResponse? {
    if (validateApiExperimentsUseCase.validate(apiExperiments)) {
        return experimentsMapper.mapExperiments(apiExperiments)
    } else {
        return null
    }
}
