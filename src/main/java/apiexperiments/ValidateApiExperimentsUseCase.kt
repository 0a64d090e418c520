package apiexperiments

/**
 * Gson fills the response past Kotlin's null checks, so a body without its query id or active
 * experiments, or an experiment without its name, arrives as nulls; such a response is not used.
 */
class ValidateApiExperimentsUseCase {

    @Suppress("SENSELESS_COMPARISON")
    fun validate(apiExperiments: ApiExperiments): Boolean =
        apiExperiments.queryId != null &&
            apiExperiments.experiments != null &&
            apiExperiments.experiments.values.all { it != null && it.name != null }
}
