/*
 * Lists the actions for the exclusion screen: selecting an item, retrying an update or a load with
 * the RetryState to replay, and five events that take no arguments.
 */
package app.alcohol.exclusion

sealed class ExclusionAction {
    data class ItemSelected(val displayAlcoholExclusionItem: ExclusionState) : ExclusionAction()
    /**
     * Both retry variants share this parent, so a single when branch on Retry can cover update and
     * load together.
     */
    sealed class Retry : ExclusionAction() {
        data class UpdateRetry(val stateToRetry: RetryState) : Retry()
        data class LoadRetry(val stateToRetry: RetryState) : ExclusionAction.Retry()
    }

    object Saved : ExclusionAction()
    object Cancelled : ExclusionAction()
    object Confirmed : ExclusionAction()
    object Closed : ExclusionAction()
    object Dismissed : ExclusionAction()
}
