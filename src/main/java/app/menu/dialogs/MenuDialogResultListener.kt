/*
 * Reacts to button presses and dismissals of the menu screen's dialogs, picking the behaviour from
 * the fragment tag each callback receives; unknown tags are ignored. Each branch logs analytics,
 * sends an event to the MenuViewModel, or hands work to the host's DialogActions, reading data
 * from the click bundle or from the open dialog's arguments. The allergens reminder shares state
 * across callbacks: a neutral click that opens a phone number or URL writes a flag into that
 * dialog's arguments, and the later dismissal reads it to decide whether to cancel the basket, so
 * the flag must be written before dismissal.
 */
package app.menu.dialogs

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import analytics.EventLogger
import app.events3.BasketCancelEvent
import app.events3.RetryEvent2 as ErrorRetryEvent
import app.events3.GoToCheckoutEvent
import app.events3.OpenMapEvent
import app.menu.viewmodel.MenuViewModel
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.widgets.JetDialog
import uikit.DialogListener

class MenuDialogResultListener(
    private val viewModel: MenuViewModel,
    private val fragmentManager: FragmentManager,
    private val eventLogger: EventLogger,
    private val dialogActions: DialogActions
) : DialogListener {

    /**
     * Reads a string from the arguments of the dialog under tag, giving an empty string when no
     * fragment has that tag, the fragment is not a JetDialog, it has no arguments or the key is
     * missing, so callers test emptiness rather than null.
     */
    private fun getDialogArgument(tag: String?, argument: String): String {
        val dialog = fragmentManager.findFragmentByTag(tag)
        val jetDialog = dialog as? JetDialog ?: return ""
        val bundle = jetDialog.arguments
        return bundle?.getString(argument) ?: ""
    }

    /**
     * Takes the URL from the click's own bundle, not from the dialog's arguments; a null bundle or
     * missing key gives an empty string.
     */
    private fun getUrlFromBundle(bundle: Bundle?): String {
        return bundle?.getString("KEY_URL", "") ?: ""
    }

    /**
     * Marks the allergens reminder as handled so onDialogDismissed skips BasketCancelEvent; does
     * nothing if that dialog is no longer found.
     */
    private fun markActionSelected() {
        fragmentManager.findFragmentByTag("tag_allergens_reminder")?.arguments?.apply {
            putBoolean("dialog_action_selected", true)
        }
    }

    override fun onDialogPositiveClicked(fragmentTag: String?, bundle: Bundle?) {
        when (fragmentTag) {
            "tag_mcdonalds_reminder" -> {
                eventLogger.logEvent(MenuAnalyticsEvents.clickContinue())
                viewModel.handleEvent(GoToCheckoutEvent)
            }

            "postcode_not_deliverable_dialog" -> {
                viewModel.handleEvent(OpenMapEvent)
            }
        }
    }

    override fun onTertiaryActionClicked(fragmentTag: String?, bundle: Bundle?) {
        when (fragmentTag) {
            "error_dialog" -> {
                // The retry flag comes from the dialog's arguments; if the dialog is gone no retry
                // is sent, and a missing flag counts as false.
                val fragment = fragmentManager.findFragmentByTag("error_dialog") ?: return
                val refreshMenuRequired = fragment.arguments?.getBoolean("refresh_menu_required") ?: false
                viewModel.handleEvent(ErrorRetryEvent(refreshMenuRequired))
            }
        }
    }

    override fun onDialogNeutralClicked(fragmentTag: String?, bundle: Bundle?) {
        when (fragmentTag) {
            "tag_allergens_reminder" -> {
                val phoneNumber = getDialogArgument(fragmentTag, "restaurant_phone_number")
                // Logged before checking what can be opened, so it is sent even when both URL and
                // phone number are empty.
                eventLogger.logEvent(MenuAnalyticsEvents.contactPhoneEvent(true, "click_phone"))
                val url = getUrlFromBundle(bundle)

                // A URL wins over the phone number; with both empty nothing opens and the flag
                // stays unset, so closing the dialog then cancels the basket.
                if (url.isEmpty()) {
                    if (phoneNumber.isNotEmpty()) {
                        markActionSelected()
                        dialogActions.onPhoneClicked(phoneNumber)
                    }
                } else {
                    markActionSelected()
                    dialogActions.onUrlClicked(url)
                }
            }

            "tag_allergens" -> {
                val url = getUrlFromBundle(bundle)
                val phoneNumber = getDialogArgument(fragmentTag, "restaurant_phone_number")
                val allergenUrl = getDialogArgument(fragmentTag, "restaurant_allergen_url")

                // The label records which route was taken, and the two flags record whether the
                // dialog holds a phone number and an allergen URL; e.g. no URL but a phone number
                // logs click_phone with the first flag true.
                if (url.isEmpty()) {
                    eventLogger.logEvent(
                        MenuAnalyticsEvents.contactEvent(
                            hasProviderHealthData = phoneNumber.isNotEmpty(),
                            hasRenvaLioAllergyEnabled = allergenUrl.isNotEmpty(),
                            label = "click_phone"
                        )
                    )
                    if (phoneNumber.isNotEmpty()) dialogActions.onPhoneClicked(phoneNumber)
                } else {
                    eventLogger.logEvent(
                        MenuAnalyticsEvents.contactEvent(
                            hasProviderHealthData = phoneNumber.isNotEmpty(),
                            hasRenvaLioAllergyEnabled = allergenUrl.isNotEmpty(),
                            label = "click_url"
                        )
                    )
                    dialogActions.onUrlClicked(url)
                }
            }
        }
    }

    override fun onDialogNegativeClicked(fragmentTag: String?, bundle: Bundle?) {
        when (fragmentTag) {
            "tag_mcdonalds_reminder" -> {
                eventLogger.logEvent(MenuAnalyticsEvents.clickBackToMenu())
            }
        }
    }

    override fun onDialogDismissed(fragmentTag: String?, bundle: Bundle?) {
        when (fragmentTag) {
            "tag_allergens_reminder" -> {
                val fragment = fragmentManager.findFragmentByTag("tag_allergens_reminder") ?: return
                val selected = fragment.arguments?.getBoolean("dialog_action_selected") ?: false

                // After a phone number or URL was opened the flag is true and the basket stays; a
                // plain close cancels it.
                if (!selected) {
                    viewModel.handleEvent(BasketCancelEvent)
                }
            }

            "error_dialog" -> {
                fragmentManager.findFragmentByTag("error_dialog")?.arguments?.apply {
                    // Bundle.getBoolean returns false for a missing key, so a refresh only happens
                    // when the dialog was created with the flag set.
                    val refreshMenuRequired = getBoolean("refresh_menu_required")
                    if (refreshMenuRequired) {
                        dialogActions.onRefreshRequired()
                    }
                }
            }

            "tag_allergens" -> {
                val phoneNumber = getDialogArgument(fragmentTag, "restaurant_phone_number")
                val allergenUrl = getDialogArgument(fragmentTag, "restaurant_allergen_url")

                eventLogger.logEvent(
                    MenuAnalyticsEvents.contactEvent(
                        hasProviderHealthData = phoneNumber.isNotEmpty(),
                        hasRenvaLioAllergyEnabled = allergenUrl.isNotEmpty(),
                        label = "click_close"
                    )
                )
            }
        }
    }

    /**
     * Implemented by the host, which performs refreshing and opening phone numbers or URLs on this
     * listener's behalf.
     */
    interface DialogActions {
        fun onRefreshRequired()
        fun onUrlClicked(url: String)
        fun onPhoneClicked(phone: String)
    }
}
