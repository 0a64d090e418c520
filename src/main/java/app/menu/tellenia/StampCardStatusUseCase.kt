/*
 * Turns a stream of menus into a stream of stamp-card statuses, one lookup per menu's restaurant.
 * Login and the widget feature are checked once when invoke is called, not for each menu; if
 * either fails, the result is an empty flow. A failed lookup is logged and emits nothing.
 */
package app.menu.tellenia

import auth.AuthStateProvider
import com.privomex.tellenia.api.network.StampCardStatus
import app.menu.domain.DomainMenu
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest
import app.crashreport.DebugLog
import tellenia.repository.StampCardStatusRepository
import result.Result2 as Result
import stampcardwidget.MenuStampCardWidgetFeature

class StampCardStatusUseCase @JvmOverloads constructor(
    private val stampCardStatusRepository: StampCardStatusRepository,
    private val authStateProvider: AuthStateProvider,
    private val menuStampCardWidgetFeature: MenuStampCardWidgetFeature,
    private val log: (String) -> Unit = StampCardLogger
) {
    operator fun invoke(domainMenuData: Flow<DomainMenu>): Flow<StampCardStatus> =
        if (authStateProvider.isLoggedIn() && menuStampCardWidgetFeature.isEnabled()) {
            // transformLatest cancels a lookup still running when a newer menu arrives, so only
            // the latest restaurant's status is emitted.
            domainMenuData.transformLatest { domainMenu ->
                when (val stampCardStatusResult =
                    stampCardStatusRepository.getStampCardStatus(domainMenu.restaurantId)) {
                    is Result.Failure -> {
                        log.invoke("Failed getting StampCard status | " +
                                "error=${stampCardStatusResult.error}")
                    }
                    is Result.Success -> emit(stampCardStatusResult.data)
                }.let { }
            }
        } else {
            emptyFlow()
        }

    /**
     * Default logger, writing warnings under the StampCard tag.
     */
    private object StampCardLogger : (String) -> Unit {
        override fun invoke(message: String) {
            DebugLog.logWarning(activityName = "StampCard", message = message)
        }
    }
}
