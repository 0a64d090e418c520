/*
 * Gives the screen one object for binding intent, basket tray and menu data, each forwarded to its
 * own binder. bindMenu always refreshes the header. It binds the service toggle and service info
 * only when the menu is not showing placeholders.
 */
package app.menu.basket2

import android.content.Intent
import app.menu.domain.ServiceType
import menu.display.DisplayBasketTray
import menu.display.DisplayMenu

internal open class MenuScreenBinder(
    private val nonOverrideDataViewBinder: MenuHeaderBinder,
    private val intentDataViewBinder: MenuIntentHandler,
    private val basketTrayViewBinder: BasketTrayPresenter,
    private val noticeCardViewBinder: BusyNoticeCardBinder,
    private val serviceInfoToggleBinder: ServiceInfoToggleBinder,
    private val serviceInfoBinder: ServiceInfoBinder
) {

    fun bindIntent(intent: Intent) { intentDataViewBinder.handleIntent(intent) }

    fun bindBasketTray(displayBasketTray: DisplayBasketTray) {
        basketTrayViewBinder.bindBasketTray(displayBasketTray)
    }

    fun bindMenu(
        displayMenu: DisplayMenu,
        serviceSwitchClickListener: (ServiceType) -> Unit,
        view: ServiceInfoToggleView
    ) {
        nonOverrideDataViewBinder.bindHeader(displayMenu)

        if (!displayMenu.isDisplayPlaceHolders) {

            serviceInfoToggleBinder.bindServiceInfoToggle(
                displayMenu, serviceSwitchClickListener, view
            )

            // The first callback shows the offline notice only when passed true, and the second
            // always shows it. The third shows the busy notice, and the last two do nothing.
            serviceInfoBinder.bindServiceInfo(
                displayMenu,
                {
                    if (it) {
                        noticeCardViewBinder.showOfflineNotice()
                    }
                },
                { noticeCardViewBinder.showOfflineNotice() },
                { noticeCardViewBinder.showBusyNotice() },
                { _, _ -> },
                {}
            )
        }
    }
}
