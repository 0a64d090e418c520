/*
 * Turns an exclusions API response into an InclusionStatus by taking the first exclusion whose
 * type is alcohol and mapping its state, with dates formatted through the injected DateFormatter.
 */
package app.exclusions

import app.connection.InclusionStatus

import com.privomex.exclusions.data.model.ApiAlcoholSelfExclusionState
import com.privomex.exclusions.data.model.ApiExclusionsResponse

class ExclusionMapper(
    private val dateFormatter: DateFormatter
) {
    fun mapExclusionsResponse(apiExclusionsResponse: ApiExclusionsResponse): InclusionStatus {
        val alcoholExclusion = apiExclusionsResponse.exclusions
            .firstOrNull { it.type == ALCOHOL_EXCLUSION_TYPE }

        // Check order matters: with no alcohol entry, a non-empty list means Included and an empty
        // list means Idle; otherwise the alcohol entry decides.
        return when {
            alcoholExclusion == null && apiExclusionsResponse.exclusions.isNotEmpty() ->
                InclusionStatus.Included
            alcoholExclusion == null ->
                InclusionStatus.Idle
            else -> mapExclusion(alcoholExclusion)
        }
    }

    fun mapExclusion(apiExclusion: ApiExclusionsResponse.ApiExclusion): InclusionStatus {
        // Only temporary exclusions and inclusion requests carry a date, which is empty if missing
        // or unparseable; the when must cover every state.
        return when (apiExclusion.state) {
            ApiAlcoholSelfExclusionState.TemporaryExclusion ->
                InclusionStatus.TemporaryExclusion(dateFormatter.formatTime(apiExclusion.date))
            ApiAlcoholSelfExclusionState.PermanentExclusion ->
                InclusionStatus.Unavailable
            ApiAlcoholSelfExclusionState.InclusionRequested ->
                InclusionStatus.InclusionRequested(dateFormatter.formatTime(apiExclusion.date))
            ApiAlcoholSelfExclusionState.ExclusionPeriodExpired ->
                InclusionStatus.Pending
        }
    }

    companion object {
        private const val ALCOHOL_EXCLUSION_TYPE = "alcohol"
    }
}
