/*
 * Loads the exclusions state from the repository on the IO context and turns it into a display
 * state. A success value goes through the domain mapper, and a failure becomes an Error state.
 */
package exclusions

import app.alcohol.exclusion.DisplayState
import app.alcohol.exclusion.ExclusionAction
import app.domainmapping.DomainStateMapper
import result.Result2
import exclusions.data.ExclusionsRepository
import kotlinx.coroutines.withContext
import app.coroutines.CoroutineContexts

class GetExclusionsState(
    private val exclusionsRepository: ExclusionsRepository,
    private val domainToDisplayAlcoholExclusionState: DomainStateMapper,
    private val coroutineContexts: CoroutineContexts,
) {
    suspend operator fun invoke(): DisplayState {
        return withContext(coroutineContexts.io()) {
            val alcoholExclusionsState = exclusionsRepository.getExclusionsState()

            when (alcoholExclusionsState) {
                is Result2.Failure -> {
                    // The error holds a load-retry action built on the empty state from
                    // DisplayStateFactory, with all three items disabled; the failure's cause is
                    // not kept.
                    DisplayState.Error(
                        ExclusionAction.Retry.LoadRetry(DisplayStateFactory.createEmptyState()),
                    )
                }
                is Result2.Success -> {
                    domainToDisplayAlcoholExclusionState.map(alcoholExclusionsState.value)
                }
            }
        }
    }
}
