package app.experiments

import result.Result2

/**
 * Fetches the experiments assigned to this client; a null response means the body was empty.
 */
interface ExperimentApi {

    suspend fun fetchExperiments(): Result2<Throwable, ExperimentsResponse?>
}
