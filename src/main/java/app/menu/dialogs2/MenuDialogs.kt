/*
 * Builds and shows the menu screen's modal dialogs: allergy and allergen notices, pre-order and
 * collection prompts, offline, error and unavailable-item notices, delivery fees, non-deliverable
 * locations and a reminder with a custom layout. Each public show method follows the same path: it
 * resolves strings from the Context, packs them with JetDialog.buildArguments, creates the dialog,
 * sets the caller's fragment as its target and shows it through the shared FragmentManager under a
 * fixed tag. When the FragmentManager is null, no show method displays anything. The inner classes
 * AllergyMessageBuilder, AllergenStrings and NonDeliverableMessage choose text by brand, chain,
 * service type and country. Several methods skip showing when a fragment with their tag already
 * exists.
 */
package app.menu.dialogs2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.basketmode.BasketMode
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.model.ItemActions
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog
import com.renvalio.widgets.JetDialog
import app.config.Country
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import menu.display.BasketStateBase
import menu.display.DisplaySchedule
import menu.display.EditBasketDoesNotDeliverToLocation
import menu.display.EditBasketMaxSizeReached
import menu.display.EditBasketNoChange
import menu.display.EditBasketNotAvailable
import menu.display.HiddenItemState
import menu.display.MenuBrand
import menu.display.RestaurantChain
import menu.display.RetryState
import app.menu.domain.ServiceType
import app.events3.GoToAllergenScreenEvent
import app.format.PriceFormatter
import app.res.LayoutRes
import app.res.MenuStrings
import java.time.format.TextStyle
import java.util.Locale

/**
 * Every string lookup goes through context. Each show method either returns early or wraps its
 * work in a let when fragmentManager is null, so a null manager shows nothing. Logging and string
 * lookups can still run before that check in some methods.
 */
class MenuDialogs(
    private val context: Context,
    private val fragmentManager: FragmentManager?,
) {

    companion object

    /**
     * The price is formatted before the zero check, so formatPriceTruncated runs even when its
     * text is not used. For example, a minimum of 0.0 yields the no-minimum string, and a minimum
     * of 10.0 puts the formatted 10.0 into the minimum-order-value string.
     */
    private fun deliveryFeesMessage(moneyFormatter: PriceFormatter, displayDeliveryFees: DisplayDeliveryFees): String {
        val minimumOrderValueText = moneyFormatter.formatPriceTruncated(displayDeliveryFees.minimumOrderValue, true, true)
        // This is an exact double comparison, so only a value of exactly 0.0 selects the
        // no-minimum text. Any other value, even a tiny one, takes the formatted branch.
        return if (displayDeliveryFees.minimumOrderValue == 0.0)
            context.getString(MenuStrings.delivery_fees_info_dialog_no_minimum_order)
        else
            context.getString(MenuStrings.delivery_fees_info_dialog_minimum_order_value, minimumOrderValueText)
    }

    /**
     * Only BasketMode.GROUP gets the group-ordering limit text. A null mode or any other mode
     * falls back to the edit-basket max-quantity text. This mirrors basketErrorTitle, so a
     * dialog's title and body always come from the same family.
     */
    private fun basketErrorBody(basketMode: BasketMode?): String =
        if (basketMode == BasketMode.GROUP) {
            context.getString(MenuStrings.group_ordering_basket_limit_body)
        } else {
            context.getString(MenuStrings.edit_basket_max_quantity_error_dialog_body)
        }

    /**
     * Uses the same rule as basketErrorBody. GROUP selects the group-ordering title, and null or
     * any other mode selects the edit-basket max-quantity title.
     */
    private fun basketErrorTitle(basketMode: BasketMode?): String =
        if (basketMode == BasketMode.GROUP) {
            context.getString(MenuStrings.group_ordering_basket_limit_title)
        } else {
            context.getString(MenuStrings.edit_basket_max_quantity_error_dialog_title)
        }

    /**
     * Wraps the choice of body text for the non-deliverable dialog. Because it is an inner class,
     * it reads the outer context.
     */
    inner class NonDeliverableMessage {

        /**
         * isBlank treats both an empty location and one made only of whitespace as missing. In
         * that case the empty-address body is used instead of inserting the location into the
         * standard body.
         */
        fun buildNonDeliverableMessage(location: String): String =
            if (location.isBlank())
                context.getString(MenuStrings.non_deliverable_location_empty_address_dialog_body)
            else
                context.getString(MenuStrings.non_deliverable_location_dialog_body, location)
    }

    /**
     * Reached only through showLocationErrorDialog. Unlike most show methods, it has no
     * findFragmentByTag guard, so repeated calls can stack dialogs under the same tag.
     */
    private fun showNonDeliverableLocation(
        targetFragment: Fragment?,
        location: String,
        serviceTypes: List<ServiceType>,
    ) {

        // Like the other show methods, this logs the JetDialogCallbacks requirement whenever a
        // target fragment is supplied. A null target skips the log, and the dialog is still shown
        // with a null target.
        if (targetFragment != null)
            DialogErrorLogger.logDialogError(targetFragment, "TargetFragment needs to implement JetDialogCallbacks for callbacks to work")

        val title = context.getString(MenuStrings.non_deliverable_location_dialog_title)
        val nonDeliverableMessage = NonDeliverableMessage()
        val message = nonDeliverableMessage.buildNonDeliverableMessage(location)

        // The extra button appears only when COLLECTION is among the available service types. For
        // example, [DELIVERY] gives a null tertiaryCta, while [DELIVERY, COLLECTION] adds the
        // tertiary call to action.
        val hasCollectionOption = serviceTypes.contains(ServiceType.COLLECTION)
        val secondaryButtonTitle: String? = if (hasCollectionOption) {
            context.getString(MenuStrings.non_deliverable_location_dialog_cta_tertiary)
        } else {
            null
        }

        // The title and message above are resolved even when fragmentManager is null. Only
        // building and showing the dialog are skipped.
        fragmentManager?.let {
            val arguments = JetDialog.buildArguments(
                title,
                message,
                context.getString(MenuStrings.non_deliverable_location_dialog_cta_primary),
                tertiaryCta = secondaryButtonTitle
            )

            val dialog = JetDialog.newInstance(arguments)
            // The request code 0 is passed in every method. The target fragment is what links the
            // dialog back to its caller.
            dialog.setTargetFragment(targetFragment, 0)
            dialog.show(it, "postcode_not_deliverable_dialog")
        }
    }

    /**
     * Shows the allergy information for a GoToAllergenScreenEvent. The link text is chosen first
     * because buildMessage inserts it into the body, and the same text is reused in the link list.
     * The tag tag_allergens is shared with the non-reminder form of showAllergenDialog.
     */
    fun showAllergyEventDialog(crashLogger: CrashLogger, allergyEvent: GoToAllergenScreenEvent, targetFragment: Fragment?) {
        if (targetFragment != null)
            DialogErrorLogger.logDialogError(targetFragment, "TargetFragment needs to implement JetDialogCallbacks for callbacks to work")

        if (fragmentManager == null)
            return

        val messageBuilder = AllergyMessageBuilder()
        val restaurantAllergenLink = messageBuilder.getLinkText(allergyEvent.type)
        val message = messageBuilder.buildMessage(allergyEvent, restaurantAllergenLink)

        val title = context.getString(MenuStrings.allergy_dialog_title)

        // links and linkUrls are matched by index. The phone number sits at index 0 and is paired
        // with an empty string, while the allergen link text at index 1 is paired with
        // allergenUrl. Both lists must stay the same length and order.
        val links = arrayListOf(allergyEvent.phoneNumber, restaurantAllergenLink)
        val linkUrls = arrayListOf("", allergyEvent.allergenUrl)

        val arguments = JetDialog.buildArguments(
            title,
            message,
            context.getString(MenuStrings.allergy_dialog_close),
            linkInDescriptionCta = links,
            linkUrlInDescriptionCta = linkUrls
        )

        // The raw phone number and URL are also stored under their own keys, alongside the link
        // lists. This is done after buildArguments returns the bundle and before the dialog is
        // created from it.
        arguments.putString("restaurant_phone_number", allergyEvent.phoneNumber)
        arguments.putString("restaurant_allergen_url", allergyEvent.allergenUrl)

        val dialog = JetDialog.newInstanceWithCrashLogger(arguments, crashLogger)
        dialog.setTargetFragment(targetFragment, 0)
        dialog.show(fragmentManager, "tag_allergens")
    }

    /**
     * Builds a chain-specific allergen and nutrition dialog. The message is assembled by
     * concatenation with HTML line-break tags, and isReminder only changes the fragment tag.
     */
    fun showAllergenDialog(
        crashLogger: CrashLogger,
        restaurantChainType: RestaurantChain,
        allergenUrl: String,
        targetFragment: Fragment?,
        countryCode: Country,
        isReminder: Boolean = false,
    ) {
        if (targetFragment != null)
            DialogErrorLogger.logDialogError(targetFragment, "TargetFragment needs to implement JetDialogCallbacks for callbacks to work")

        if (fragmentManager == null)
            return

        val strings = AllergenStrings()
        val allergenLinkText = strings.getAllergenLinkText(restaurantChainType)
        val nutritionalLinkText = strings.getNutritionLinkText(restaurantChainType)
        var message = strings.getAllergenBody(restaurantChainType)

        // The allergen link text is appended to the body only when a URL is present. The nutrition
        // link text is always appended. For example, with an empty allergenUrl the message is the
        // body followed by one break pair and the nutrition link text.
        if (allergenUrl.isNotEmpty()) {
            message += "<br><br>$allergenLinkText"
        }
        message += "<br><br>$nutritionalLinkText"
        val nutritionUrl = strings.getNutritionUrl(restaurantChainType, countryCode)
        // Both tags are shared with other methods: tag_allergens with showAllergyEventDialog and
        // tag_allergens_reminder with showAllergyReminderDialog. There is no existing-fragment
        // check here.
        val tag = if (isReminder) {
            "tag_allergens_reminder"
        } else {
            "tag_allergens"
        }

        val title = context.getString(MenuStrings.allergen_and_nutrition_dialog_title)
        // Both link texts and URLs are always passed, matched by index, even when allergenUrl is
        // empty and its link text was left out of the message.
        val links = arrayListOf(allergenLinkText, nutritionalLinkText)
        val linkUrls = arrayListOf(allergenUrl, nutritionUrl)

        val arguments = JetDialog.buildArguments(
            title,
            message,
            context.getString(MenuStrings.allergy_dialog_close),
            linkInDescriptionCta = links,
            linkUrlInDescriptionCta = linkUrls
        )

        val dialog = JetDialog.newInstanceWithCrashLogger(arguments, crashLogger)
        dialog.setTargetFragment(targetFragment, 0)
        dialog.show(fragmentManager, tag)
    }

    /**
     * Chooses allergy body text from the brand (MenuBrand), the service type and whether a phone
     * number and allergen URL are present. Each assembled body ends with the shared
     * allergy_dialog_body_end string.
     */
    inner class AllergyMessageBuilder {
        private fun allergyBodyWithUrl(restaurantAllergenLink: String): String =
            context.getString(MenuStrings.allergy_dialog_body_with_url_only, restaurantAllergenLink)

        /**
         * DINE_IN has its own text that never mentions a phone number. Every other service type
         * uses the phone/URL matrix in buildDefaultBody.
         */
        private fun allergyBodyForService(
            restaurantPhoneNumber: String,
            allergenUrl: String,
            serviceType: ServiceType,
            restaurantAllergenLink: String,
        ): String =
            when (serviceType) {
                ServiceType.DINE_IN ->
                    buildDineInBody(allergenUrl, restaurantAllergenLink)
                else ->
                    buildDefaultBody(restaurantPhoneNumber, allergenUrl, restaurantAllergenLink)
            }

        /**
         * The checks use isEmpty, so a value made only of spaces counts as present. For example,
         * phone "0123" with an empty URL gives the number-only body, and both empty falls through
         * to the no-number-or-url body. Exactly one of the four cases applies for any pair.
         */
        private fun buildDefaultBody(restaurantPhoneNumber: String, allergenUrl: String, restaurantAllergenLink: String): String {
            val body = if (hasNumberButNoUrl(restaurantPhoneNumber, allergenUrl))
                bodyWithNumberOnly(restaurantPhoneNumber)
            else if (hasUrlButNoNumber(restaurantPhoneNumber, allergenUrl))
                allergyBodyWithUrl(restaurantAllergenLink)
            else if (hasNumberAndUrl(restaurantPhoneNumber, allergenUrl))
                bodyWithNumberAndUrl(restaurantPhoneNumber, restaurantAllergenLink)
            else
                bodyWithNoNumberOrUrl()

            // The closing sentence is joined with a single space after whichever body was chosen.
            return body + " " + context.getString(MenuStrings.allergy_dialog_body_end)
        }

        private fun buildDineInBody(allergenUrl: String, restaurantAllergenLink: String): String {
            // This branch tests the URL with isBlank, so a whitespace-only URL counts as missing
            // here, unlike the isEmpty checks in buildDefaultBody.
            val body =
                if (!allergenUrl.isBlank()) dineInBodyWithUrl(restaurantAllergenLink) else dineInBodyWithoutUrl()
            return body + " " + context.getString(MenuStrings.allergy_dialog_body_end)
        }

        private fun dineInBodyWithUrl(restaurantAllergenLink: String): String =
            context.getString(MenuStrings.allergy_dialog_body_dine_in_with_url, restaurantAllergenLink)

        private fun dineInBodyWithoutUrl(): String =
            context.getString(MenuStrings.allergy_dialog_body_dine_in_with_no_url)

        private fun bodyWithNoNumberOrUrl(): String =
            context.getString(MenuStrings.allergy_dialog_body_with_no_number_or_url)

        private fun bodyWithNumberAndUrl(restaurantPhoneNumber: String, restaurantAllergenLink: String): String =
            context.getString(MenuStrings.allergy_dialog_body_with_number_and_url, restaurantPhoneNumber, restaurantAllergenLink)

        private fun bodyWithNumberOnly(restaurantPhoneNumber: String): String =
            context.getString(MenuStrings.allergy_dialog_body_with_number_only, restaurantPhoneNumber)

        /**
         * The STARBUCKS text ignores the phone number, URL and service type. It only inserts the
         * link text and adds the closing sentence itself.
         */
        private fun starbucksBody(restaurantAllergenLink: String): String =
            context.getString(MenuStrings.allergy_dialog_body_with_starbucks_url, restaurantAllergenLink) +
                    " " + context.getString(MenuStrings.allergy_dialog_body_end)

        private fun hasUrlButNoNumber(restaurantPhoneNumber: String, allergenUrl: String): Boolean =
            restaurantPhoneNumber.isEmpty() && allergenUrl.isNotEmpty()

        private fun hasNumberAndUrl(restaurantPhoneNumber: String, allergenUrl: String): Boolean =
            restaurantPhoneNumber.isNotEmpty() && allergenUrl.isNotEmpty()

        private fun hasNumberButNoUrl(restaurantPhoneNumber: String, allergenUrl: String): Boolean =
            restaurantPhoneNumber.isNotEmpty() && allergenUrl.isEmpty()

        /**
         * The when must cover every MenuBrand value, so adding a brand requires a branch here, in
         * getLinkText and in buildReminderMessage for the code to compile.
         */
        fun buildMessage(event: GoToAllergenScreenEvent, restaurantAllergenLink: String): String {
            return when (event.type) {
                MenuBrand.DEFAULT ->
                    allergyBodyForService(event.phoneNumber, event.allergenUrl, event.serviceType, restaurantAllergenLink)
                MenuBrand.STARBUCKS ->
                    starbucksBody(restaurantAllergenLink)
            }
        }

        /**
         * The returned text is used in two places: inside the body string and as the label in the
         * dialog's link list. The two must match for the link to line up with the text.
         */
        fun getLinkText(restaurantType: MenuBrand): String =
            when (restaurantType) {
                MenuBrand.DEFAULT -> context.getString(MenuStrings.allergy_dialog_body_link)
                MenuBrand.STARBUCKS -> context.getString(MenuStrings.allergy_dialog_body_starbucks_link)
            }

        /**
         * For DEFAULT, the reminder is the reminder-start string, a space, then the same
         * service-based body that buildMessage produces. STARBUCKS gets no reminder prefix and
         * uses the same text as the non-reminder dialog.
         */
        fun buildReminderMessage(
            restaurantPhoneNumber: String,
            allergenUrl: String,
            allergensType: MenuBrand,
            serviceType: ServiceType,
            restaurantAllergenLink: String,
        ): String {
            return when (allergensType) {
                MenuBrand.DEFAULT ->
                    context.getString(MenuStrings.allergy_dialog_body_reminder_start) + " " +
                            allergyBodyForService(restaurantPhoneNumber, allergenUrl, serviceType, restaurantAllergenLink)

                MenuBrand.STARBUCKS ->
                    starbucksBody(restaurantAllergenLink)
            }
        }
    }

    /**
     * Maps each RestaurantChain to its allergen and nutrition strings. Every function is an
     * exhaustive when, so a new chain needs a branch in all four functions.
     */
    inner class AllergenStrings {

        fun getAllergenLinkText(restaurantChainType: RestaurantChain): String =
            when (restaurantChainType) {
                RestaurantChain.MCDONALDS -> context.getString(MenuStrings.mcdonalds_allergy_dialog_link_allergen)
                RestaurantChain.FIVE_GUYS -> context.getString(MenuStrings.five_guys_allergy_dialog_link_allergen)
            }

        fun getAllergenBody(restaurantChainType: RestaurantChain): String =
            when (restaurantChainType) {
                RestaurantChain.MCDONALDS -> context.getString(MenuStrings.mcdonalds_allergy_dialog_body)
                RestaurantChain.FIVE_GUYS -> context.getString(MenuStrings.five_guys_allergy_dialog_body)
            }

        fun getNutritionLinkText(restaurantChainType: RestaurantChain): String =
            when (restaurantChainType) {
                RestaurantChain.MCDONALDS -> context.getString(MenuStrings.mcdonalds_allergy_dialog_link_nutrition)
                RestaurantChain.FIVE_GUYS -> context.getString(MenuStrings.five_guys_allergy_dialog_link_nutrition)
            }

        /**
         * Only the McDonald's Ireland case has a separate nutrition URL string. Every other listed
         * country, and Five Guys in any country, uses a single shared string.
         */
        fun getNutritionUrl(restaurantChainType: RestaurantChain, countryCode: Country): String =
            when (restaurantChainType) {
                RestaurantChain.MCDONALDS -> {
                    // The country when has no else branch, so every Country value must be listed.
                    // A new country will not compile until it is placed in the Ireland branch or
                    // the shared list.
                    when (countryCode) {
                        Country.IE -> context.getString(MenuStrings.mcdonalds_allergy_dialog_url_nutrition_ie)
                        Country.AT,
                        Country.DE,
                        Country.AU,
                        Country.IT,
                        Country.NZ,
                        Country.ES,
                        Country.UK
                        -> { context.getString(MenuStrings.mcdonalds_allergy_dialog_url_nutrition) }
                    }
                }
                RestaurantChain.FIVE_GUYS ->
                    context.getString(MenuStrings.five_guys_allergy_dialog_url_nutrition)
            }
    }

    /**
     * This is the same flow as showAllergyEventDialog, but it takes the fields separately and
     * builds the text with buildReminderMessage. It also uses the reminder tag and has no
     * existing-fragment check.
     */
    fun showAllergyReminderDialog(
        crashLogger: CrashLogger,
        restaurantPhoneNumber: String,
        allergenUrl: String,
        allergensType: MenuBrand,
        serviceType: ServiceType,
        targetFragment: Fragment?,
    ) {
        if (targetFragment != null) {
            DialogErrorLogger.logDialogError(
                targetFragment,
                "TargetFragment needs to implement JetDialogCallbacks for callbacks to work"
            )
        }

        if (fragmentManager == null) {
            return
        }

        val messageBuilder = AllergyMessageBuilder()
        val restaurantAllergenLink = messageBuilder.getLinkText(allergensType)
        val message = messageBuilder.buildReminderMessage(
            restaurantPhoneNumber,
            allergenUrl,
            allergensType,
            serviceType,
            restaurantAllergenLink
        )

        val title = context.getString(MenuStrings.allergy_dialog_title)
        // The index pairing is the same as in showAllergyEventDialog: the phone number is paired
        // with an empty string and the link text with allergenUrl.
        val links = arrayListOf(restaurantPhoneNumber, restaurantAllergenLink)
        val linkUrls = arrayListOf("", allergenUrl)

        val arguments = JetDialog.buildArguments(
            title,
            message,
            context.getString(MenuStrings.allergy_dialog_close),
            linkInDescriptionCta = links,
            linkUrlInDescriptionCta = linkUrls
        )

        arguments.putString("restaurant_phone_number", restaurantPhoneNumber)
        arguments.putString("restaurant_allergen_url", allergenUrl)

        // crashLogger is a non-null parameter, so let always runs and the crash-logger factory is
        // used, just as in the other allergy dialogs.
        val dialog = crashLogger.let { JetDialog.newInstanceWithCrashLogger(arguments, it) }
        dialog.setTargetFragment(targetFragment, 0)
        dialog.show(fragmentManager, "tag_allergens_reminder")
    }

    /**
     * Tells the user that items can only be pre-ordered. The title depends on the schedule and
     * service type, the body on the collection flags, and the ItemActions are attached so the
     * dialog carries them.
     */
    fun showPreorderDialog(
        itemActions: ItemActions,
        schedule: DisplaySchedule,
        collectionOnly: Boolean,
        collectionAndDelivery: Boolean,
        serviceType: ServiceType,
        targetFragment: Fragment?,
    ) {
        if (targetFragment != null) {
            DialogErrorLogger.logDialogError(targetFragment, "TargetFragment needs to implement JetDialogCallbacks for callbacks to work")
        }

        if (fragmentManager == null) {
            return
        }

        // If a fragment tagged preorder_dialog already exists, the call does nothing, which
        // prevents stacked duplicates.
        if (fragmentManager.findFragmentByTag("preorder_dialog") == null) {
            // The checks run in order. Same day with collection only gives the collection-only
            // title. Same day otherwise picks the heading by serviceType, where DINE_IN gets an
            // empty title. Any other day uses the another-day heading.
            val title = if (schedule.isSameDay && collectionOnly) {
                context.getString(MenuStrings.collection_only)
            } else if (schedule.isSameDay) {
                when (serviceType) {
                    ServiceType.COLLECTION ->
                        context.getString(MenuStrings.preorder_collection_same_day_dialog_heading, schedule.fromTime)
                    ServiceType.DELIVERY ->
                        context.getString(MenuStrings.preorder_delivery_same_day_dialog_heading, schedule.fromTime)
                    ServiceType.DINE_IN ->
                        ""
                }
            } else {
                // The day is the short display name of schedule.fromDay in the JVM default locale,
                // followed by schedule.fromTime. For example, a Monday with 18:00 passes the short
                // Monday name and 18:00 into the heading.
                context.getString(
                    MenuStrings.preorder_another_day_dialog_heading,
                    schedule.fromDay.getDisplayName(TextStyle.SHORT, Locale.getDefault()), schedule.fromTime
                )
            }
            // collectionOnly takes precedence over collectionAndDelivery. When both are false, the
            // delivery-only body is used. Only the collection-only body takes fromTime.
            val body = if (collectionOnly) {
                context.getString(MenuStrings.preorder_collection_only_dialog_body, schedule.fromTime)
            } else if (collectionAndDelivery) {
                context.getString(MenuStrings.preorder_dialog_body)
            } else {
                context.getString(MenuStrings.preorder_delivery_only_dialog_body)
            }

            // The primary label follows only collectionOnly. The tertiary more-places-nearby
            // button is added in every case.
            val primaryCta =
                if (collectionOnly)
                    context.getString(MenuStrings.preorder_collection_only_dialog_button_1)
                else
                    context.getString(MenuStrings.preorder_dialog_button_1)

            val arguments = JetDialog.buildArguments(
                title,
                body,
                primaryCta,
                tertiaryCta = context.getString(MenuStrings.more_places_nearby_dialog_button)
            )
            val dialog = JetDialog.newInstance(arguments)
            dialog.setTargetFragment(targetFragment, 0)
            // itemActions is added to the dialog's own arguments after creation but before show.
            // Because of the safe call, nothing is stored if the dialog has no arguments bundle.
            dialog.arguments?.putParcelable("item_actions", itemActions)
            dialog.show(fragmentManager, "preorder_dialog")
        }
    }

    fun showOfflineDialog(targetFragment: Fragment?) {
        if (targetFragment != null) {
            DialogErrorLogger.logDialogError(
                targetFragment,
                "TargetFragment needs to implement JetDialogCallbacks for callbacks to work"
            )
        }
        if (fragmentManager == null) {
            return
        }

        // This method has a single fixed text set and guards against duplicates by tag. Its only
        // button is the more-places-nearby label, passed in the third position.
        if (fragmentManager.findFragmentByTag("offline_dialog") == null) {

            val title = context.getString(MenuStrings.temp_offline_dialog_heading)
            val arguments = JetDialog.buildArguments(
                title,
                context.getString(MenuStrings.temp_offline_dialog_body),
                context.getString(MenuStrings.more_places_nearby_dialog_button)
            )
            val dialog = JetDialog.newInstance(arguments)
            dialog.setTargetFragment(targetFragment, 0)
            dialog.show(fragmentManager, "offline_dialog")
        }
    }

    /**
     * Follows the same pattern as the pre-order dialog: a duplicate guard by tag, fixed strings
     * with two calls to action, and the ItemActions stored in the dialog's arguments before
     * showing.
     */
    fun showCollectionOnlyDialog(itemActions: ItemActions, targetFragment: Fragment?) {
        if (targetFragment != null) {
            DialogErrorLogger.logDialogError(
                targetFragment,
                "TargetFragment needs to implement JetDialogCallbacks for callbacks to work"
            )
        }

        if (fragmentManager == null) {
            return
        }

        if (fragmentManager.findFragmentByTag("collection_only_dialog") == null) {
            val title = context.getString(MenuStrings.collection_only)
            val arguments = JetDialog.buildArguments(
                title,
                context.getString(MenuStrings.open_for_collection_only_dialog_body),
                context.getString(MenuStrings.open_for_collection_only_dialog_button_1),
                tertiaryCta = context.getString(MenuStrings.open_for_collection_only_dialog_button_2)
            )
            val dialog = JetDialog.newInstance(arguments)
            dialog.setTargetFragment(targetFragment, 0)
            dialog.arguments?.putParcelable("item_actions", itemActions)
            dialog.show(fragmentManager, "collection_only_dialog")
        }
    }

    fun showCollectionNowDeliveryLaterDialog(
        itemActions: ItemActions,
        fromTime: String,
        targetFragment: Fragment?,
    ) {
        if (targetFragment != null) {
            DialogErrorLogger.logDialogError(
                targetFragment,
                "TargetFragment needs to implement JetDialogCallbacks for callbacks to work"
            )
        }

        if (fragmentManager == null) {
            return
        }

        if (fragmentManager.findFragmentByTag("collection_now_delivery_later_dialog") == null) {
            // Reuses the same-day delivery pre-order heading, filled with the fromTime supplied by
            // the caller, rather than a heading string of its own.
            val heading = context.getString(MenuStrings.preorder_delivery_same_day_dialog_heading, fromTime)
            val arguments = JetDialog.buildArguments(
                heading,
                context.getString(MenuStrings.preorder_collection_now_delivery_later_dialog_body),
                context.getString(MenuStrings.preorder_collection_now_delivery_later_dialog_button_1),
                tertiaryCta = context.getString(MenuStrings.preorder_collection_now_delivery_later_dialog_button_2)
            )

            val dialog = JetDialog.newInstance(arguments)
            dialog.setTargetFragment(targetFragment, 0)
            dialog.arguments?.putParcelable("item_actions", itemActions)
            dialog.show(fragmentManager, "collection_now_delivery_later_dialog")
        }
    }

    /**
     * Uses DeliveryFeeInfoDialog instead of JetDialog, with a custom layout, and has no duplicate
     * guard by tag.
     */
    fun showDeliveryFeesDialog(
        targetFragment: Fragment?,
        displayDeliveryFees: DisplayDeliveryFees,
        moneyFormatter: PriceFormatter,
    ) {
        if (targetFragment != null) {
            DialogErrorLogger.logDialogError(
                targetFragment,
                "TargetFragment needs to implement JetDialogCallbacks for callbacks to work"
            )
        }

        // The message is computed before the fragmentManager check, so the price formatting runs
        // even when nothing is shown.
        val message = deliveryFeesMessage(moneyFormatter, displayDeliveryFees)

        fragmentManager?.let {
            val arguments = JetDialog.buildArguments(
                context.getString(MenuStrings.delivery_fees_info_dialog_title),
                message,
                context.getString(MenuStrings.delivery_fees_info_dialog_close),
                customViewLayout = LayoutRes.layout_delivery_fees_info_view
            )

            // The whole DisplayDeliveryFees object is stored under delivery_fees in the same
            // bundle. This makes it available alongside the custom layout set in the arguments.
            arguments.putParcelable("delivery_fees", displayDeliveryFees)

            val dialog = DeliveryFeeInfoDialog.newInstance(arguments)
            dialog.setTargetFragment(targetFragment, 0)
            dialog.show(it, "delivery_fees_info_dialog")
        }
    }

    /**
     * Only EditBasketDoesNotDeliverToLocation shows a dialog. Any other HiddenItemState is written
     * to DebugLog and nothing is shown. There is no fragmentManager check here because
     * showNonDeliverableLocation does its own.
     */
    fun showLocationErrorDialog(locationError: HiddenItemState, targetFragment: Fragment?) {
        when (locationError) {
            is EditBasketDoesNotDeliverToLocation -> {
                showNonDeliverableLocation(targetFragment, locationError.location, locationError.serviceTypesAvailable)
            }
            else -> {
                DebugLog.logDebug("Unhandled location error $locationError")
            }
        }
    }

    /**
     * Maps a BasketStateBase to a title, body, two button texts and a refresh flag using four
     * parallel when blocks. Their branch order matters, because a case must land in matching
     * branches across all four. Duplicates are blocked by the error_dialog tag.
     */
    fun showErrorDialog(displayError: BasketStateBase, targetFragment: Fragment?) {
        if (targetFragment != null) {
            DialogErrorLogger.logDialogError(targetFragment, "TargetFragment needs to implement JetDialogCallbacks for callbacks to work")
        }

        if (fragmentManager == null) {
            return
        }

        if (fragmentManager.findFragmentByTag("error_dialog") == null) {
            // The checks are evaluated top-down. Subtypes not listed, including
            // RetryState.RefreshRequiredRetry, fall to the refresh-required text in the else
            // branch.
            val title = when {
                displayError is RetryState.HttpRetry || displayError is RetryState.UnknownRetry -> {
                    context.getString(MenuStrings.generic_error_dialog_title)
                }
                // EditBasketNoChange shares the connection-error title and body here. In the
                // button blocks, however, it is grouped with the edit-basket errors.
                displayError is RetryState.ConnectionRetry || displayError is EditBasketNoChange -> {
                    context.getString(MenuStrings.connection_error_dialog_title)
                }
                displayError is EditBasketNotAvailable -> {
                    context.getString(MenuStrings.edit_basket_error_dialog_title)
                }
                displayError is EditBasketMaxSizeReached -> {
                    basketErrorTitle(displayError.basketMode)
                }
                else -> {
                    context.getString(MenuStrings.edit_basket_menu_refresh_required_dialog_title)
                }
            }

            val body = when {
                displayError is RetryState.HttpRetry || displayError is RetryState.UnknownRetry -> {
                    context.getString(MenuStrings.generic_error_dialog_body)
                }
                displayError is RetryState.ConnectionRetry || displayError is EditBasketNoChange -> {
                    context.getString(MenuStrings.connection_error_dialog_body)
                }
                displayError is EditBasketNotAvailable -> {
                    context.getString(MenuStrings.edit_basket_error_dialog_body)
                }
                displayError is EditBasketMaxSizeReached -> {
                    basketErrorBody(displayError.basketMode)
                }
                else -> {
                    context.getString(MenuStrings.edit_basket_menu_refresh_required_dialog_body)
                }
            }

            // Retry states get the generic action text, and the three edit-basket states get null.
            // Everything else gets the refresh action. For example, ConnectionRetry gives the
            // action text, while EditBasketNoChange gives null.
            val positiveButtonText = when {
                displayError is RetryState.HttpRetry || displayError is RetryState.UnknownRetry ||
                        displayError is RetryState.ConnectionRetry -> {
                    context.getString(MenuStrings.generic_error_dialog_action)
                }
                displayError is EditBasketNotAvailable || displayError is EditBasketNoChange ||
                        displayError is EditBasketMaxSizeReached -> {
                    null
                }
                else -> {
                    context.getString(MenuStrings.edit_basket_menu_refresh_required_dialog_action)
                }
            }

            // This is the complement of positiveButtonText for the listed cases. Retry states get
            // null, and the three edit-basket states get the edit-basket action text. The else
            // case also gets null, so refresh-required dialogs have only the refresh action.
            val negativeButtonText = when {
                displayError is RetryState.HttpRetry || displayError is RetryState.UnknownRetry ||
                        displayError is RetryState.ConnectionRetry -> {
                    null
                }
                displayError is EditBasketNotAvailable || displayError is EditBasketNoChange ||
                        displayError is EditBasketMaxSizeReached -> {
                    context.getString(MenuStrings.edit_basket_error_dialog_action)
                }
                else -> {
                    null
                }
            }

            // Only RefreshRequiredRetry sets the flag. Any other state in the else branch shows
            // the same refresh text with the flag false.
            val isRefreshMenuRequired = displayError is RetryState.RefreshRequiredRetry

            // negativeButtonText goes in the third argument position and positiveButtonText as
            // tertiaryCta. For example, HttpRetry passes null and the generic action text, while
            // EditBasketMaxSizeReached in GROUP mode passes the edit-basket action text and null.
            val dialog = JetDialog.newInstance(
                JetDialog.buildArguments(
                    title,
                    body,
                    negativeButtonText,
                    tertiaryCta = positiveButtonText
                )
            )
            dialog.setTargetFragment(targetFragment, 0)
            dialog.arguments?.putBoolean("refresh_menu_required", isRefreshMenuRequired)
            dialog.show(fragmentManager, "error_dialog")

        }
    }

    /**
     * A single fixed-text notice with one button, guarded against duplicates by its tag.
     */
    fun showUnavailableItemsDialog(targetFragment: Fragment?) {
        if (targetFragment != null) {
            DialogErrorLogger.logDialogError(targetFragment, "TargetFragment needs to implement JetDialogCallbacks for callbacks to work")
        }

        if (fragmentManager == null) {
            return
        }

        if (fragmentManager.findFragmentByTag("tag_unavailable_items") == null) {
            val title = context.getString(MenuStrings.unavailable_items_title)
            val arguments = JetDialog.buildArguments(
                title,
                context.getString(MenuStrings.unavailable_items_body),
                context.getString(MenuStrings.unavailable_items_ok)
            )
            val dialog = JetDialog.newInstance(arguments)
            dialog.setTargetFragment(targetFragment, 0)
            dialog.show(fragmentManager, "tag_unavailable_items")
        }
    }

    /**
     * This is the only show method that does not log the JetDialogCallbacks requirement. It has no
     * duplicate guard.
     */
    fun showMcDonaldsReminderDialog(crashLogger: CrashLogger, targetFragment: Fragment?) {
        if (fragmentManager == null) {
            return
        }
        val title = context.getString(MenuStrings.mcdonalds_reminder_no_deliveries_title)
        val message = context.getString(MenuStrings.mcdonalds_reminder_no_deliveries_body)
        val layout = LayoutRes.view_mcdonalds_reminder_contamination
        val primaryCta = context.getString(MenuStrings.mcdonalds_reminder_button_proceed_to_checkout)
        val secondaryCta = context.getString(MenuStrings.mcdonalds_reminder_button_go_back)
        // This is the only call here that passes a fourth positional argument, the go-back label,
        // and it combines that with a custom contamination layout. The arguments go to the
        // crash-logger factory.
        val arguments = JetDialog.buildArguments(
            title,
            message,
            primaryCta,
            secondaryCta,
            customViewLayout = layout
        )
        val dialog = JetDialog.newInstanceWithCrashLogger(arguments, crashLogger)
        dialog.setTargetFragment(targetFragment, 0)
        dialog.show(fragmentManager, "tag_mcdonalds_reminder")
    }
}
