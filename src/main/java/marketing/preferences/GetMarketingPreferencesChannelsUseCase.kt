/*
 * Declares a suspending call that returns the marketing subscription status, or the Throwable that
 * stopped it.
 */
package marketing.preferences

import result.Result2
import com.renvalio.user.preferences.api.model.domain.MarketingPreferencesSubscriptionStatus

interface GetMarketingPreferencesChannelsUseCase {
    suspend operator fun invoke(): Result2<Throwable, MarketingPreferencesSubscriptionStatus>
}
