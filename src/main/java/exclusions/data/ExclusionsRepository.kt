/*
 * Fetches and updates the alcohol self-exclusion state for the configured country on the IO
 * context, returning a Result2 of NetworkError or InclusionStatus. Both methods follow the same
 * path: they call ExclusionsService with the country's lowercaseName, map the response with
 * ExclusionMapper, catch any Throwable as a failure, and then convert that failure with
 * ErrorMapper.
 */
package exclusions.data

import app.config.Country
import app.connection.InclusionStatus
import app.connection.NetworkError
import app.coroutines.CoroutineContexts
import app.exclusions.ErrorMapper
import app.exclusions.ExclusionMapper
import com.privomex.exclusions.data.model.ApiAlcoholSelfExclusionState
import com.privomex.exclusions.data.model.ApiExclusionsRequest
import kotlinx.coroutines.withContext
import resources.lowercaseName
import result.Result2
import result.failure
import result.mapFailure
import result.success

class ExclusionsRepository(
    private val exclusionsService: ExclusionsService,
    private val countryCode: Country,
    private val dispatchers: CoroutineContexts,
    private val apiToDomainExclusionsErrorMapper: ErrorMapper,
    private val apiToDomainAlcoholExclusionStateMapper: ExclusionMapper,
) {

    suspend fun getExclusionsState(): Result2<NetworkError, InclusionStatus> =
        withContext(dispatchers.io()) {
            // Any failure, including from the mapping, becomes a domain error
            val result: Result2<Throwable, InclusionStatus> = try {
                val response = exclusionsService.getExclusions(countryCode.lowercaseName)
                success(apiToDomainAlcoholExclusionStateMapper.mapExclusionsResponse(response))
            } catch (e: Throwable) {
                failure(e)
            }
            // mapFailure leaves a success untouched, so ErrorMapper runs only when the call or the
            // mapping threw.
            result.mapFailure { throwable -> apiToDomainExclusionsErrorMapper.toError(throwable) }
        }

    suspend fun sendExclusionState(
        state: ApiAlcoholSelfExclusionState,
    ): Result2<NetworkError, InclusionStatus> =
        withContext(dispatchers.io()) {
            val result: Result2<Throwable, InclusionStatus> = try {
                val request = ApiExclusionsRequest(state)
                // The exclusion kind is fixed to "alcohol" here. Only the state varies, and it is
                // wrapped in an ApiExclusionsRequest body.
                val exclusion = exclusionsService.putExclusion(countryCode.lowercaseName, "alcohol", request)
                success(apiToDomainAlcoholExclusionStateMapper.mapExclusion(exclusion))
            } catch (e: Throwable) {
                failure(e)
            }
            result.mapFailure { throwable -> apiToDomainExclusionsErrorMapper.toError(throwable) }
        }

    companion object
}
