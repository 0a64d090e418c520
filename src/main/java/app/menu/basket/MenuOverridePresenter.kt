/*
 * Fills a menu header view with ratings, the override tag and a service fee line. Dine-in service
 * hides both ratings and tag; otherwise ratings come from the ratings presenter and the tag's
 * display name is shown when present. Unless the caller hides the fee, a dynamic fee is shown when
 * its feature flag is on and the fee is available, a static variable-fee text appears for delivery
 * when that flag is on, and otherwise the fee is hidden.
 */
package app.menu.basket

import app.format.PriceFormatter
import app.menu.domain.ServiceType
import app.menu.domain.ServiceType.COLLECTION
import app.menu.domain.ServiceType.DELIVERY
import app.menu.features.DynamicServiceFeeFlag
import app.res.MenuStrings.dynamic_fixed_service_fee
import app.res.MenuStrings.dynamic_variable_service_fee
import app.res.MenuStrings.static_text_variable_delivery_fee
import app.text.TextArg
import app.text.TextResource
import com.renvalio.menu.model.DisplayDynamicServiceFee
import com.renvalio.menu.model.ServiceFeeType
import com.renvalio.menu.model.ServiceFeeType.Fixed
import com.renvalio.menu.model.ServiceFeeType.None
import com.renvalio.menu.model.ServiceFeeType.Percentage
import feature.flags2.FeatureFlag.MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE
import app.featureflags.FeatureFlagManager
import menu.display.DisplayMenuOverride

class MenuOverridePresenter(
    private val ratingsDataHeaderBinder: RatingsPresenter,
    private val moneyFormatter: PriceFormatter,
    private val featureFlagManager: FeatureFlagManager,
    private val dynamicServiceFeeFeature: DynamicServiceFeeFlag
) {

    fun bind(
        override: DisplayMenuOverride,
        isServiceFeeHidden: Boolean,
        reviewsClickListener: () -> Unit,
        view: MenuOverrideView
    ) {
        if (isDineIn(override)) {
            ratingsDataHeaderBinder.hideRatings(view)
        } else {
            ratingsDataHeaderBinder.bind(
                override.ratingAverage, override.ratingCount,
                reviewsClickListener, view
            )
        }

        if (isOverrideHidden(override)) {
            view.hideOverride()
        } else {
            // The tag is non-null here because isOverrideHidden is false only when a tag is set
            // and the service is not dine-in.
            view.setText(override.tag!!.displayName)
        }

        if (!isServiceFeeHidden) {
            bindServiceFee(override, view)
        }
    }

    private fun bindServiceFee(menuOverride: DisplayMenuOverride, menuOverrideView: MenuOverrideView) {
        // The dynamic fee takes priority over the static delivery text, which is used only when no
        // dynamic fee is available.
        if (isDynamicServiceFeeAvailable(menuOverride.dynamicServiceFee)) {
            bindServiceFeeForServiceType(menuOverride, menuOverrideView)
        } else if (isStaticTextEnabledForDelivery(menuOverride.deliveryInfo.serviceType)) {
            menuOverrideView.setFormattedText(TextResource.of(static_text_variable_delivery_fee))
        } else {
            menuOverrideView.hideServiceFee()
        }
    }

    private fun isDynamicServiceFeeAvailable(dynamicServiceFee: DisplayDynamicServiceFee) =
        dynamicServiceFeeFeature.isEnabled() && dynamicServiceFee.available

    private fun isStaticTextEnabledForDelivery(serviceType: ServiceType) =
        serviceType == DELIVERY && featureFlagManager.isEnabled(MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE)

    private fun bindServiceFeeForServiceType(menuOverride: DisplayMenuOverride, menuOverrideView: MenuOverrideView) {
        // Delivery and collection each read their own fee from the dynamic fee; any other service
        // type leaves the fee line untouched, neither set nor hidden.
        when (menuOverride.deliveryInfo.serviceType) {
            DELIVERY -> bindServiceFeeType(menuOverride.dynamicServiceFee.delivery, menuOverrideView)
            COLLECTION -> bindServiceFeeType(menuOverride.dynamicServiceFee.collection, menuOverrideView)
            else -> {
            }
        }
    }

    private fun bindServiceFeeType(type: ServiceFeeType, menuOverrideView: MenuOverrideView) {
        when (type) {
            is Fixed -> {
                // Every amount in this method goes through formatPriceTruncated with both flags
                // set to true, the same for fixed and percentage fees.
                val formattedPrice = moneyFormatter.formatPriceTruncated(type.amount, true, true)
                menuOverrideView.setFormattedText(
                    TextResource.of(
                        dynamic_fixed_service_fee, TextArg.StringArg(formattedPrice)
                    )
                )
            }
            is Percentage -> {
                val formattedMinAmount = moneyFormatter.formatPriceTruncated(type.minAmount, true, true)
                val formattedMaxAmount = moneyFormatter.formatPriceTruncated(type.maxAmount, true, true)
                // The percent is shown without trailing zeros, so 5.0 appears as "5" and 7.5 stays
                // "7.5", followed by the minimum and maximum amounts in that argument order.
                val formattedPercent = trimTrailingZeros(type.percent.toString())
                menuOverrideView.setFormattedText(
                    TextResource.of(
                        dynamic_variable_service_fee, TextArg.StringArg(formattedPercent),
                        TextArg.StringArg(formattedMinAmount), TextArg.StringArg(formattedMaxAmount)
                    )
                )
            }
            is None -> menuOverrideView.hideServiceFee()
        }
    }

    private fun isOverrideHidden(menuOverride: DisplayMenuOverride) =
        menuOverride.tag == null || isDineIn(menuOverride)

    private fun isDineIn(menuOverride: DisplayMenuOverride) =
        menuOverride.deliveryInfo.serviceType == ServiceType.DINE_IN
}
