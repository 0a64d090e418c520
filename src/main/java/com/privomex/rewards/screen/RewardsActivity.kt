/*
 * Hosts the Compose rewards screen. The component from `componentHolder` injects the view model
 * factory and navigator before anything reads them. Two collectors then react to the view model's
 * flows. UI events copy promo codes to the clipboard. Tile actions open a deep link, navigate
 * through the navigator, or show a promotion modal whose clicks dispatch screen events back to the
 * same view model. The class also serves as a `() -> String` that returns the screen title.
 */
package com.privomex.rewards.screen

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import app.crashreport.logLazyException
import app.navigation.bottom.setNoAnimationTheme
import app.promocard.DisplayModal
import app.rewards.di.RewardsComponent
import app.rewards.di.RewardsComponents
import app.theme.JetTheme
import viewmodel.ViewModelFactory
import modal.showComposeModal
import app.navigation.Navigator
import sydavik.PromotionCard
import ui.RewardsScreen

class RewardsActivity : AppCompatActivity(),
    Provider<RewardsComponent>,
    () -> String {

    private val titleProvider = { "Rewards" }

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var navigator: Navigator

    private val componentHolder = managedComponent {
        RewardsComponents.factory()
            .create(applicationContext.getProvided())
    }

    /**
     * Every call reads `componentHolder.value`, so both `onCreate` and outside callers of this
     * `Provider` use the component that `managedComponent` builds.
     */
    override fun get(): RewardsComponent = componentHolder.value

    override fun onCreate(savedInstanceState: Bundle?) {
        get().inject(this)
        setNoAnimationTheme()

        super.onCreate(savedInstanceState)

        setContent {
            val viewModel = viewModel<RewardsViewModel>(factory = viewModelFactory)
            val scaffoldState = rememberScaffoldState()

            JetTheme {
                RewardsScreen(
                    viewModel = viewModel,
                    scaffoldState = scaffoldState,
                    viewModelFactoryProvider = { viewModelFactory },
                )
            }

            // The key is the constant `Unit`, so the collector starts once when composition
            // begins, is not restarted on recomposition, and is cancelled when the content leaves
            // composition.
            LaunchedEffect(Unit) {
                viewModel.uiEvents.collect { event ->
                    when (event) {
                        is UiEvent.CopyPromoCode -> copyToClipboard(event.promoCode)
                    }

                }
            }

            // This is a separate effect because `collect` suspends until its flow ends, so one
            // coroutine could not listen to both `uiEvents` and `tiles`.
            LaunchedEffect(Unit) {
                viewModel.tiles.collect { cardAction ->
                    when (cardAction) {
                        is LaunchAction.LaunchDeeplink -> openDeeplink(cardAction.url)

                        is LaunchAction.LaunchDestination -> navigator.navigate(
                            from = this@RewardsActivity,
                            destination = cardAction.destination,
                        )

                        is LaunchAction.LaunchModal -> {
                            showModal(
                                viewModel = viewModel,
                                modal = cardAction.displayModal,
                                cardId = cardAction.cardId,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This fulfils the `() -> String` supertype by returning the fixed title from `titleProvider`.
     */
    override fun invoke() = titleProvider()

    private fun showModal(
        viewModel: RewardsViewModel,
        modal: DisplayModal,
        cardId: String,
    ) {
        // Link clicks are tagged with the source "dialog". If `modal.link` is null, the card's
        // link callback dispatches nothing.
        val onLinkClick = { link: String -> viewModel.dispatch(ScreenEvent.DisplayCardInnerElementsClick(cardId, link, "dialog")) }
        // A null promo code is sent as an empty string, so `ModalCardCopyCodeClick` always
        // receives a non-null code.
        val onPromoSubmit = { promoCode: String? -> viewModel.dispatch(ScreenEvent.ModalCardCopyCodeClick(cardId, promoCode ?: "")) }
        showComposeModal(this) { _, modifier ->
            PromotionCard(
                modifier = modifier,
                viewModel = viewModel,
                title = modal.title,
                text = modal.message,
                imageUrl = modal.imageUri,
                promoCode = modal.promoCode,
                linkText = modal.linkText,
                onLinkClick = { modal.link?.let(onLinkClick) },
                onPromoSubmit = { onPromoSubmit(modal.promoCode) },
            )
        }
    }

    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        val clip = ClipData.newPlainText("", text)

        clipboard.setPrimaryClip(clip)
    }

    private fun openDeeplink(deepLink: String) {
        // Only `ActivityNotFoundException` is caught, which happens when no installed app handles
        // the URI. That case is logged with the link, built lazily, instead of crashing, and any
        // other exception still propagates.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(deepLink)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logLazyException(this, e) { "Failed to open deeplink $deepLink" }
        }
    }
}
