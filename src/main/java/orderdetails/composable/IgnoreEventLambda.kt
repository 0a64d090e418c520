package orderdetails.composable

import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent as UsabillaFeedback

/**
 * Singleton no-op handler: every feedback event is accepted and discarded.
 */
internal object IgnoreEventLambda : (UsabillaFeedback) -> Unit {

    override fun invoke(
        it: UsabillaFeedback
    ) = Unit
}
