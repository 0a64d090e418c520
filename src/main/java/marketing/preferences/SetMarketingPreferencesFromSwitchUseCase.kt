/*
 * Declares a suspending call that saves a chosen marketing subscription status, returning Unit on
 * success or a Throwable.
 */
package marketing.preferences

import result.Result2
import com.renvalio.user.preferences.api.model.domain.MarketingPreferencesSubscriptionStatus

interface SetMarketingPreferencesFromSwitchUseCase {
    suspend operator fun invoke(
        marketingPreferencesSubscriptionStatus: MarketingPreferencesSubscriptionStatus
    ): Result2<Throwable, Unit>
}
