/*
 * Builds analytics events for content cards and a few related offer-screen actions, and hands each
 * finished event to the injected EventLogger. The card events (swipe dismiss, click, view, menu
 * click) all start from createCardEvent, which fills the shared "BrazeContent" fields, including a
 * deep-link value taken from the card URL. Each public method then adds its own card-type fields,
 * such as the voucher code or the call-to-action, and passes the editor to logEvent to be built
 * and logged. The "SimpleV2" and "Screen" events skip the card helper and set their fields
 * directly. The class keeps no state besides the logger, so calls can come in any order.
 */
package analytics.contentcard

import android.net.Uri
import analytics.EventLogger
import analytics.Routes
import app.braze.contentCardId
import app.offers.contentcards.ContentCardItem
import app.offers.contentcards.IconImageCard
import app.offers.contentcards.VoucherCard
import events.AnalyticsEventBuilder
import events.AnalyticsEventBuilder.AnalyticsEventBuilderEditor
import java.net.MalformedURLException
import java.net.URL

class BrazeCardEventLogger(private val eventLogger: EventLogger) {

    fun logSwipeDismiss(customCard: ContentCardItem, screen: String) {
        val builder = createCardEvent(customCard, "swipe_dismiss", screen).apply {
            // The voucher code is added only when the card is a VoucherCard and its code is
            // non-null; any other card type gets no code field.
            if (customCard is VoucherCard && customCard.voucherCode != null) {
                addData("braze_customVoucherCode", customCard.voucherCode)
            }
        }
        logEvent(builder)
    }

    fun logClick(customCard: ContentCardItem, screen: String) {
        val builder = createCardEvent(customCard, "click", screen)
            .apply {
                // A VoucherCard always gets the "voucher" CTA, even when it has no code, and an
                // IconImageCard gets "menu"; any other card type is logged with no CTA field.
                if (customCard is VoucherCard) {
                    if (customCard.voucherCode != null) {
                        addData("braze_customVoucherCode", customCard.voucherCode)
                    }
                    addData("braze_contentCTA", "voucher")
                } else if (customCard is IconImageCard) {
                    addData("braze_contentCTA", "menu")
                }
            }
        logEvent(builder)
    }

    /**
     * When no screen is given, the view is credited to the offer list route.
     */
    fun logView(customCard: ContentCardItem, screen: String = Routes.offerList) {
        val builder = createCardEvent(customCard, "view", screen)
            .apply {
                if (customCard is VoucherCard && customCard.voucherCode != null) {
                    addData("braze_customVoucherCode", customCard.voucherCode)
                }
            }
        logEvent(builder)
    }

    fun logLoginOffersClick(screen: String) {
        val builder = createEventBuilder("SimpleV2")
            .apply {
                addData("screenName", screen)
                addData("eventCategory", "engagement")
                addData("eventAction", "click_login_offers")
            }
        logEvent(builder)
    }

    /**
     * Unlike logClick, this always tags the CTA as "menu" whatever the card type, and it never
     * adds a voucher code.
     */
    fun logMenuClick(customCard: ContentCardItem, screen: String) {
        val builder = createCardEvent(customCard, "click", screen)
            .apply {
                addData("braze_contentCTA", "menu")
            }
        logEvent(builder)
    }

    /**
     * Sets both "screen" and "screenName" to the same value and logs at once, without going
     * through logEvent.
     */
    fun logScreenView(screen: String) {
        eventLogger.log(
            AnalyticsEventBuilder.builder("Screen")
                .addData("screen", screen)
                .addData("screenName", screen).build()
        )
    }

    /**
     * Uses the "screen" key rather than "screenName" and always reports the offer list route, so
     * it takes no arguments.
     */
    fun logFindRestaurantsFreeDeliveryClick() {
        val builder = AnalyticsEventBuilder.builder("SimpleV2")
            .addData("screen", Routes.offerList)
            .addData("eventCategory", "engagement")
            .addData("eventAction", "click_find_restaurants_freedelivery")
        logEvent(builder)
    }

    private fun createEventBuilder(eventType: String): AnalyticsEventBuilderEditor = AnalyticsEventBuilder.builder(eventType)

    private fun createCardEvent(customCard: ContentCardItem, action: String, screen: String): AnalyticsEventBuilderEditor {
        return createEventBuilder("BrazeContent")
            .apply {
                addData("screenName", screen)
                addData("braze_contentAction", action)
                addData("braze_contentCategory", "ADVERTISING")
                addData("braze_contentType", "contentCard")
                addData("braze_contentId", customCard.card.contentCardId)
                addData("braze_contentTitle", customCard.title)
                // The position field is left out entirely when the card has no order, rather than
                // being logged as empty.
                if (customCard.order != null) {
                    addData("braze_contentPosition", customCard.order)
                }
                val url = customCard.url
                try {
                    val uri = Uri.parse(url)
                    val scheme = uri.scheme
                    // app deep links keep host, path and query; other links keep only the URL's file part
                    if (scheme != null && scheme.startsWith("example-app-")) {
                        addData("braze_contentDeeplink", "${uri.host}${uri.path ?: ""}${if (uri.query.isNullOrEmpty()) "" else "?" + uri.query}")
                    } else {
                        addData("braze_contentDeeplink", URL(url).file)
                    }
                } catch (e: MalformedURLException) {
                    // ignore
                }
            }
    }

    /**
     * The build happens only here, so every field the helpers add before this call ends up in the
     * event.
     */
    private fun logEvent(editor: AnalyticsEventBuilderEditor) {
        eventLogger.log(editor.build())
    }
}
