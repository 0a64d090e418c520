/*
 * Turns a stream of menus into a stream of stamp-card subscription info for each menu's
 * restaurant. The gate is evaluated once per invoke call, through getters that read the feature,
 * the flag and the login state afresh on each call. A failed lookup is logged and yields no item.
 */
package app.menu.tellenia

import auth.AuthStateProvider
import com.privomex.tellenia.api.network.StampCardRestaurantSubscriptionInfo
import app.menu.domain.DomainMenu
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest
import app.crashreport.DebugLog
import tellenia.repository.StampCardStatusRepository
import result.Result2 as Result
import stampcardwidget.MenuStampCardWidgetFeature

class StampCardSubscriptionCheckUseCase @JvmOverloads constructor(
    private val stampCardStatusRepository: StampCardStatusRepository,
    private val authStateProvider: AuthStateProvider,
    private val log: (String) -> Unit = SubscriptionLogger,
    private val featureFlagManager: FeatureFlagManager,
    private val menuStampCardWidgetFeature: MenuStampCardWidgetFeature
) {
    private val isMenuStampCardWidgetEnabled get() = menuStampCardWidgetFeature.isEnabled()
    private val isSubscriptionCheckEnabled
        get() = featureFlagManager.isEnabled(
            FeatureFlag.MENU_STAMP_CARD_SUBSCRIPTION_CHECK
        )
    private val isLoggedIn get() = authStateProvider.isLoggedIn()

    operator fun invoke(domainMenuData: Flow<DomainMenu>): Flow<StampCardRestaurantSubscriptionInfo> =
        if (isLoggedIn && isMenuStampCardWidgetEnabled || !isSubscriptionCheckEnabled) {
            emptyFlow()
        } else {
            // transformLatest drops a pending lookup when a newer menu arrives.
            domainMenuData.transformLatest { domainMenu ->
                when (val serviceResponse =
                    stampCardStatusRepository.getStampCardRestaurant(domainMenu.restaurantId)) {
                    is Result.Failure -> {
                        log.invoke("Can't get StampCard restaurant data | " +
                                "error=${serviceResponse.error}")
                    }
                    is Result.Success -> {
                        // Only the subscriptionInfo part of the restaurant data is emitted.
                        emit(serviceResponse.data.subscriptionInfo)
                    }
                }
            }
        }

    private object SubscriptionLogger : (String) -> Unit {
        override fun invoke(message: String) {
            DebugLog.logWarning(activityName = "StampCard", message = message)
        }
    }
}
