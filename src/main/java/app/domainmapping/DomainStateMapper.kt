/*
 * Maps each inclusion status to a display state built by the display state factory. The when has
 * no else branch, so it compiles only while every status is handled.
 */
package app.domainmapping

import app.alcohol.exclusion.DisplayState
import app.connection.InclusionStatus
import app.connection.InclusionStatus.Idle
import app.connection.InclusionStatus.Included
import app.connection.InclusionStatus.InclusionRequested
import app.connection.InclusionStatus.Pending
import app.connection.InclusionStatus.TemporaryExclusion
import app.connection.InclusionStatus.Unavailable
import exclusions.DisplayStateFactory

class DomainStateMapper {

    fun map(domainState: InclusionStatus): DisplayState = when (domainState) {
        // Included and Idle share the same item-zero-only state.
        Included,
        Idle -> DisplayStateFactory.createItemZeroOnlyState()

        // Pending gets the item-zero enabled state and InclusionRequested the restricted one,
        // while TemporaryExclusion passes its formatted end time through to the time-remaining
        // state.
        Pending -> DisplayStateFactory.createItemZeroEnabledState()
        is TemporaryExclusion -> DisplayStateFactory.createTimeRemainingState(domainState.timeToEndFormatted)
        is InclusionRequested -> DisplayStateFactory.createItemZeroRestrictedState()
        Unavailable -> DisplayStateFactory.createItemTwoState()
    }
}
