/*
 * Turns the card list's actions and the host's events into a view state, overlay requests,
 * analytics logs and Braze refresh requests. The state starts at Secondary, and only ScreenLoaded
 * or RefreshRequested move it: to Loading when the user is logged in, to Content otherwise.
 * ScreenLoaded should come first, or the logs carry the offer list route instead of the screen's
 * own tag.
 */
package com.renvalio.offers.scaffold

import analytics.Routes
import analytics.contentcard.BrazeCardEventLogger
import app.offers.contentcards.VoucherCard
import auth.AuthStateProvider
import com.braze.Braze
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The offers list: Braze's content cards for a signed-in user, the sign-in prompt otherwise.
 * Each shown, tapped or refreshed card is logged; a tapped voucher card asks for its code to be
 * copied. The placeholder shows until the screen is first loaded.
 */
open class OffersScaffold(
    private val braze: Braze,
    private val analytics: BrazeCardEventLogger,
    private val authStateProvider: AuthStateProvider,
) : ContentCardsScaffoldViewModel(), OffersViewModel {

    /**
     * Open, and read from the auth state on each access, so a subclass can change which child
     * showCardsOrSignIn picks.
     */
    open val isForYouVisible: Boolean
        get() = authStateProvider.isLoggedIn()

    private val state = MutableStateFlow<ViewState>(ViewState.Secondary)

    /**
     * An extra buffer of one lets tryEmit succeed while a collector is still busy with the
     * previous request. There is no replay, so a request made with no collector is not kept.
     */
    private val overlay = MutableSharedFlow<ContentCardsScaffoldState>(extraBufferCapacity = 1)

    private var screen: String = Routes.offerList

    override val viewState: StateFlow<ViewState> = state

    override val contentOverlayState: Flow<ContentCardsScaffoldState> = overlay

    override fun onAction(action: ContentCardListAction) {
        when (action) {
            is ContentCardListAction.ScreenLoaded -> {
                screen = action.screenTag
                analytics.logScreenView(screen)
                showCardsOrSignIn()
            }
            is ContentCardListAction.CardSeen -> analytics.logView(action.item, screen)
            is ContentCardListAction.CardTapped -> {
                // Every tapped card is logged, but only a VoucherCard also emits the copy request.
                analytics.logClick(action.item, screen)
                (action.item as? VoucherCard)?.let { overlay.tryEmit(ContentCardsScaffoldState.CopyVoucher(it)) }
            }
            is ContentCardListAction.RefreshRequested -> showCardsOrSignIn()
            is ContentCardListAction.LoginTapped -> analytics.logLoginOffersClick(screen)
        }
    }

    override fun onEvent(event: ContentCardsScaffoldEvent) {
        when (event) {
            is ContentCardsScaffoldEvent.Reload -> braze.requestContentCardsRefresh(false)
            is ContentCardsScaffoldEvent.Resumed -> braze.requestContentCardsRefresh(true)
        }
    }

    override fun onEvent(event: OffersEvent) {
        when (event) {
            is OffersEvent.EmptyViewCtaClicked -> analytics.logFindRestaurantsFreeDeliveryClick()
        }
    }

    private fun showCardsOrSignIn() {
        // The login check runs on each load or refresh, so a sign-in or sign-out in between
        // switches the shown child.
        state.value = if (isForYouVisible) ViewState.Loading else ViewState.Content
    }
}
