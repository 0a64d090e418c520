/*
 * Turns button clicks and dismissals on tagged dialogs into menu view-model events, analytics logs
 * and outward URL or phone actions. Each callback switches on the dialog tag. Several branches
 * look the dialog fragment up again by that same tag to read its arguments, so they act only while
 * that fragment is still registered with the fragment manager. Positive and negative clicks need a
 * non-null tag, while neutral clicks and dismissals react only to the allergens tag. DialogActions
 * is the hook through which the host opens links and phone numbers.
 */
package app.menu.dialogs

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.events3.CollectionNowDeliveryLaterEvent
import app.events3.CollectionOnlyItemActionsEvent
import app.events3.DismissEvent2
import app.events3.OpenMapEvent
import app.events3.PreorderItemActionsEvent
import app.events3.RetryEvent2
import app.menu.viewmodel.MenuViewModel
import com.renvalio.menu.analytics.MenuAnalyticsEvents.clickClosedMoreRestaurants
import com.renvalio.menu.analytics.MenuAnalyticsEvents.clickCollectionOnlyMoreRestaurants
import com.renvalio.menu.analytics.MenuAnalyticsEvents.clickCollectionOnlyPreOrder
import com.renvalio.menu.analytics.MenuAnalyticsEvents.clickDeliveryLaterCollectionNow
import com.renvalio.menu.analytics.MenuAnalyticsEvents.clickDeliveryLaterPreOrder
import com.renvalio.menu.analytics.MenuAnalyticsEvents.clickOpeningLaterMoreRestaurants
import com.renvalio.menu.analytics.MenuAnalyticsEvents.clickOpeningLaterPreOrder
import com.renvalio.menu.analytics.MenuAnalyticsEvents.contactEvent
import analytics.EventLogger
import com.renvalio.menu.model.ItemActions
import com.renvalio.widgets.JetDialog
import uikit.DialogListener

class MenuDialogResultHandler(
    private val viewModel: MenuViewModel,
    private val fragmentManager: FragmentManager,
    private val eventLogger: EventLogger,
    private val dialogActions: DialogActions,
) : DialogListener {

    /**
     * Implemented by the host for contact actions; onPhoneClicked receives the raw phone string
     * read from the dialog arguments.
     */
    interface DialogActions {
        fun onUrlClicked(url: String)
        fun onPhoneClicked(uri: String)
    }

    /**
     * Unknown tags match no branch and do nothing.
     */
    override fun onDialogPositiveClicked(tag: String?, bundle: Bundle?) {
        if (tag == null) return
        when (tag) {
            "offline_dialog" -> {
                eventLogger.log(clickClosedMoreRestaurants())
                viewModel.handleEvent(OpenMapEvent)
            }

            "postcode_not_deliverable_dialog" -> {
                viewModel.handleEvent(OpenMapEvent)
            }

            "preorder_dialog" -> {
                eventLogger.log(clickOpeningLaterPreOrder())
                (fragmentManager.findFragmentByTag("preorder_dialog") as? JetDialog)?.run {
                    // The item actions are stored in the dialog's own arguments. A missing
                    // fragment, a fragment of another type or an absent parcel leaves only the
                    // analytics log written above.
                    val parcelable = arguments?.getParcelable<ItemActions>("item_actions")
                    if (parcelable != null) {
                        viewModel.handleEvent(PreorderItemActionsEvent(parcelable))
                    }
                }
            }

            "collection_only_dialog" -> {
                eventLogger.log(clickCollectionOnlyPreOrder())
                (fragmentManager.findFragmentByTag("collection_only_dialog") as? JetDialog)?.run {
                    val parcelable = arguments?.getParcelable<ItemActions>("item_actions")
                    if (parcelable != null) {
                        viewModel.handleEvent(CollectionOnlyItemActionsEvent(parcelable))
                    }
                }
            }

            "collection_now_delivery_later_dialog" -> {
                eventLogger.log(clickDeliveryLaterCollectionNow())
                (fragmentManager.findFragmentByTag("collection_now_delivery_later_dialog") as? JetDialog)?.run {
                    // This sends the collection-only event, the same as the branch above. The
                    // negative button of this dialog sends CollectionNowDeliveryLaterEvent
                    // instead.
                    val parcelable = arguments?.getParcelable<ItemActions>("item_actions")
                    if (parcelable != null) {
                        viewModel.handleEvent(CollectionOnlyItemActionsEvent(parcelable))
                    }
                }
            }
        }
    }

    override fun onDialogNegativeClicked(tag: String?, bundle: Bundle?) {
        if (tag == null) return
        when (tag) {

            "error_dialog" -> {
                // If no fragment is registered under "error_dialog", the outer return sends no
                // retry. A found fragment with no arguments or no key retries with false; for
                // example, arguments {refresh_menu_required=true} give RetryEvent2(true).
                val refreshMenuRequired = fragmentManager.findFragmentByTag("error_dialog")?.run {
                    arguments?.getBoolean("refresh_menu_required") ?: false
                } ?: return
                viewModel.handleEvent(RetryEvent2(refreshMenuRequired))
            }

            "postcode_not_deliverable_dialog" -> {
                viewModel.handleEvent(DismissEvent2)
            }

            "preorder_dialog" -> {
                // On the pre-order and collection-only dialogs, the negative button is the "more
                // restaurants" path and opens the map.
                eventLogger.log(clickOpeningLaterMoreRestaurants())
                viewModel.handleEvent(OpenMapEvent)
            }

            "collection_only_dialog" -> {
                eventLogger.log(clickCollectionOnlyMoreRestaurants())
                viewModel.handleEvent(OpenMapEvent)
            }

            "collection_now_delivery_later_dialog" -> {
                // Logs a delivery-later pre-order click, then forwards the dialog's item actions
                // as CollectionNowDeliveryLaterEvent when they are present.
                eventLogger.log(clickDeliveryLaterPreOrder())
                (fragmentManager.findFragmentByTag("collection_now_delivery_later_dialog") as? JetDialog)?.run {
                    val parcelable = arguments?.getParcelable<ItemActions>("item_actions")
                    if (parcelable != null) {
                        viewModel.handleEvent(CollectionNowDeliveryLaterEvent(parcelable))
                    }
                }
            }

            else -> {
                /* No-Op */
            }
        }
    }

    /**
     * The URL comes from the callback bundle, while the phone and allergen URL come from the
     * fragment's arguments. A non-empty URL takes priority over the phone.
     */
    override fun onDialogNeutralClicked(tag: String?, bundle: Bundle?) {
        when (tag) {
            "tag_allergens" -> {
                val url = readUrl(bundle)
                val phone = readArgument(tag, "restaurant_phone_number")
                val allergensUrl = readArgument(tag, "restaurant_allergen_url")
                // Example: url "" and phone "123" log click_phone and dial "123"; url "" and phone
                // "" only log click_phone with hasPhone false.
                if (url.isEmpty()) {
                    eventLogger.log(contactEvent(phone.isNotEmpty(), allergensUrl.isNotEmpty(), "click_phone"))
                    if (phone.isNotEmpty()) {
                        dialogActions.onPhoneClicked(phone)
                    }
                } else {
                    eventLogger.log(contactEvent(phone.isNotEmpty(), allergensUrl.isNotEmpty(), "click_url"))
                    dialogActions.onUrlClicked(url)
                }
            }
        }
    }

    /**
     * Closing the allergens dialog only logs click_close, using the same availability flags as the
     * neutral click.
     */
    override fun onDialogDismissed(tag: String?, bundle: Bundle?) {
        when (tag) {
            "tag_allergens" -> {
                val phone = readArgument(tag, "restaurant_phone_number")
                val allergensUrl = readArgument(tag, "restaurant_allergen_url")
                eventLogger.log(contactEvent(phone.isNotEmpty(), allergensUrl.isNotEmpty(), "click_close"))
            }
        }
    }

    // Reads a string argument of the JetDialog shown under the tag, or "" when there is none.
    private fun readArgument(tag: String?, key: String): String {
        val jetDialog = fragmentManager.findFragmentByTag(tag) as? JetDialog ?: return ""
        return jetDialog.arguments?.getString(key) ?: ""
    }

    private fun readUrl(bundle: Bundle?): String {
        // Both a null bundle and a missing "KEY_URL" yield "".
        return bundle?.getString("KEY_URL", "") ?: ""
    }
}
