/*
 * Turns stored experiment strings into x-je-exp- request headers when the EXPERIMENT_API flag is
 * on. The strings come from the ExperimentsForInterceptor set in SharedPreferences. Each one that
 * contains a colon is split by ExperimentParser, and field 0 becomes the header suffix and field 1
 * its value.
 */
package app.interceptors

import android.content.SharedPreferences
import app.crashreport.DebugLog
import feature.flags2.FeatureFlag
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.featureflags.FeatureFlagManager

class ExperimentHeaderInterceptor(
    private val sharedPreferences: SharedPreferences,
    private val getExperimentValuesUseCase: ExperimentParser,
    private val flagManager: FeatureFlagManager,
) : Interceptor {
    companion object {
        private const val KEY = "key"
        private const val VALUE = "value"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        if (flagManager.isEnabled(FeatureFlag.EXPERIMENT_API).not()) {
            return chain.proceed(requestBuilder.build())
        }
        val experiments: Set<String> = sharedPreferences.getStringSet("ExperimentsForInterceptor", emptySet())
            ?: return chain.proceed(requestBuilder.build())

        experiments.forEach { experiment: String ->
            if (experiment.contains(":")) {
                addExperimentHeader(experiment, requestBuilder)
            }
        }

        return chain.proceed(requestBuilder.build())
    }

    fun addExperimentHeader(experimentToAdd: String, requestBuilder: Request.Builder) {
        val details = getExperimentValuesUseCase.parseExperiment(experimentToAdd)
        val treatment = details.getOrNull(6) ?: "true"

        // Field 6 is the treatment, and a missing field counts as true. For example, exp:B adds
        // header x-je-exp-exp with value B. Any treatment other than true or null skips the
        // header.
        if (treatment == "true" || treatment == "null") {
            DebugLog.logVerbose("Adding ExperimentHeader: $KEY: ${details[0]}, $VALUE: ${details[1]}")
            requestBuilder.addHeader("x-je-exp-${details[0]}", details[1])
        }
    }
}
