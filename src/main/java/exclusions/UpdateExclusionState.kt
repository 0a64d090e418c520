/*
 * Sends a chosen alcohol self-exclusion state to the repository and turns the outcome into a
 * display state. The public invoke maps the domain state to its API value and runs the send on the
 * IO context. On success it refreshes auth state and then maps the returned value for display. On
 * failure it returns an error carrying a retry action built from the given retry content.
 */
package exclusions

import app.alcohol.exclusion.ExclusionAction
import app.alcohol.exclusion.ExclusionState
import app.alcohol.exclusion.DisplayState as ExclusionUpdate
import app.alcohol.exclusion.RetryState
import auth.AuthStateProvider
import app.coroutines.CoroutineContexts
import app.domainmapping.DomainStateMapper
import result.Result2
import com.privomex.exclusions.data.model.ApiAlcoholSelfExclusionState
import exclusions.data.ExclusionsRepository
import kotlinx.coroutines.withContext

class UpdateExclusionState(
    private val exclusionsRepository: ExclusionsRepository,
    private val domainToDisplayAlcoholExclusionState: DomainStateMapper,
    private val coroutineContexts: CoroutineContexts,
    private val authStateProvider: AuthStateProvider
) {
    /**
     * NotExcluded is sent as a request for inclusion. Because this when is used as a value, it
     * must cover every ExclusionState case.
     */
    private fun mapToApiState(exclusionState: ExclusionState): ApiAlcoholSelfExclusionState {
        return when (exclusionState) {
            is ExclusionState.NotExcluded -> ApiAlcoholSelfExclusionState.InclusionRequested
            is ExclusionState.PermanentlyExcluded -> ApiAlcoholSelfExclusionState.PermanentExclusion
            is ExclusionState.TemporaryExcluded -> ApiAlcoholSelfExclusionState.TemporaryExclusion
        }
    }

    private suspend fun updateAlcoholExclusionDisplayState(
        alcoholExclusionState: ApiAlcoholSelfExclusionState,
        retryContent: RetryState
    ): ExclusionUpdate {
        return when (val result = exclusionsRepository.sendExclusionState(
            state = alcoholExclusionState
        )) {
            is Result2.Failure -> ExclusionUpdate.Error(ExclusionAction.Retry.UpdateRetry(retryContent))
            is Result2.Success -> {
                // The refresh finishes before the display state is mapped and returned, and a
                // failed send never triggers it.
                authStateProvider.refresh()
                domainToDisplayAlcoholExclusionState.map(result.value)
            }
        }
    }

    /**
     * The whole update runs on the IO context, whatever dispatcher the caller is on.
     */
    suspend operator fun invoke(
        exclusionState: ExclusionState,
        retryContent: RetryState
    ): ExclusionUpdate = withContext(coroutineContexts.io()) {
        updateAlcoholExclusionDisplayState(alcoholExclusionState = mapToApiState(exclusionState), retryContent = retryContent)
    }
}
