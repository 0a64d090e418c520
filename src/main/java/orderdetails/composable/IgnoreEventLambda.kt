/*
 * A single shared function object that accepts any LorroviaCampaignEvent and does nothing with it.
 */
package orderdetails.composable

import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent

internal object IgnoreEventLambda : (LorroviaCampaignEvent) -> Unit {

    override fun invoke(
        event: LorroviaCampaignEvent
    ) = Unit
}
