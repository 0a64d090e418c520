/*
 * Base view holder for custom content cards that wires up each card's click handling and
 * accessibility action. bindCard first adds an accessibility click action described by the card's
 * label, then passes the item view, the card and a deeplink to the card binder. The binder and the
 * deeplink getter can both be swapped. By default the deeplink is the card's url, and a click runs
 * setClickAction with the recent search address, then onCardClicked.
 */
package app.contentcards

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.address.RecentSearchAddress
import app.contentcards2.setClickAction
import app.offers.contentcards.CustomCard
import com.braze.ui.contentcards.view.ContentCardViewHolder

abstract class CardViewHolder<CARD : CustomCard>(
    private val view: View,
    private val getRecentSearchUseCase: () -> RecentSearchAddress? = { null },
    private val onCardClicked: (CARD) -> Unit = {}
) : ContentCardViewHolder(view, false) {

    // allow cards to override click behaviour
    private var cardBinder: (View, CARD, String) -> Unit = ::setCardClickedListener

    // allow cards to override the deeplink getter
    private var deeplinkGetter: (CARD) -> String = ::createCardDeeplinkGetter

    private var accessibilityActionBinder: (View, String) -> Unit =
        ::setAccessibilityAction

    // The binder and getter are read on each call, so setters only affect later binds.
    open fun bindCard(card: CARD) {
        bindDeeplink(card)
        cardBinder.invoke(itemView, card, deeplinkGetter.invoke(card))
    }

    fun setCardBinder(cardBinder: (View, CARD, String) -> Unit) {
        this.cardBinder = cardBinder
    }

    fun setDeeplinkGetter(deeplinkGetter: (CARD) -> String) {
        this.deeplinkGetter = deeplinkGetter
    }

    private fun createCardDeeplinkGetter(card: CustomCard): String = card.url

    // A null label skips this step and leaves the view's current accessibility delegate as it was.
    private fun bindDeeplink(card: CustomCard) {
        card.label?.let {
            accessibilityActionBinder.invoke(view, it)
        }
    }

    // Receives the card label, not a url, and uses it as the click action's description. Replaces
    // any delegate already set on the view.
    private fun setAccessibilityAction(view: View, deeplink: String) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                info.addAction(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        deeplink
                    )
                )
            }
        })
    }

    private fun setCardClickedListener(view: View, card: CARD, deeplink: String) {
        view.setClickAction(
            card,
            getRecentSearchUseCase(),
            deeplink
        ) {
            onCardClicked(card)
        }
    }
}
