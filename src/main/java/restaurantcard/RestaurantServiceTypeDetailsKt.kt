/*
 * Chooses and renders the service-type details of a restaurant card from a DisplayRestaurant and a
 * few display flags. The details can be delivery fees, minimum order, pre-order times or
 * collection text. RestaurantServiceTypeDetails reduces the flags to one branch, and each branch
 * calls private composables that emit separators, icons and Text into the caller's layout. Those
 * composables build their wording through formatMinOrder, formatDeliveryFeesAndMinOrder and
 * formatDeliveryFees, which pick a string resource from the delivery cost bands and minimum order
 * and pass amounts through the caller's formatMoney. Each Text and icon shows a shimmer
 * placeholder while LocalShimmerVisible.current is true.
 */
package restaurantcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import icons.IconIds
import resources.RestaurantStringIds
import app.theme.JetTheme

/**
 * Emits zero or more children directly in the caller's scope and adds no container of its own, so
 * the surrounding layout decides how the pieces line up. showSeparator is used only by the
 * DeliveryFees calls.
 */
@Composable
fun RestaurantServiceTypeDetails(
    showSeparator: Boolean,
    isNew: Boolean,
    restaurant: DisplayRestaurant,
    isPreorder: Boolean,
    isOpen: Boolean,
    isOffline: Boolean,
    showFees: Boolean,
    formatMoney: (Double, Boolean) -> String
) {
    // With isOpen true, isPreorder decides the service: true consults only the restaurant's
    // delivery flags, false only its collection flags. For example, isOpen true, isPreorder false
    // and a restaurant open for collection set only selectedCollectionOpen.
    val selectedDeliveryOpen: Boolean = isOpen && isPreorder && restaurant.isOpenForDelivery
    val selectedCollectionOpen: Boolean = isOpen && !isPreorder && restaurant.isOpenForCollection
    val selectedDeliveryPreorder: Boolean = isOpen && isPreorder && restaurant.isPreorderForDelivery
    val selectedCollectionPreorder: Boolean = isOpen && !isPreorder && restaurant.isPreorderForCollection
    // With isOpen false, the four flags below come straight from the restaurant, so several may be
    // true at once and the order of the when branches picks one.
    val deliveryOpen: Boolean = !isOpen && restaurant.isOpenForDelivery
    val collectionOpen: Boolean = !isOpen && restaurant.isOpenForCollection
    val deliveryPreorder: Boolean = !isOpen && restaurant.isPreorderForDelivery
    val collectionPreorder: Boolean = !isOpen && restaurant.isPreorderForCollection
    // Only the delivery side has a closed state, so with isOpen true, isPreorder false and
    // collection neither open nor pre-orderable, no branch matches and nothing is rendered.
    val selectedDeliveryClosed: Boolean = isOpen && isPreorder && restaurant.isDeliveryClosed

    // Branches are tested top to bottom and the first true one wins: delivery now, collection now,
    // delivery pre-order, collection pre-order, then closed delivery. So with isOpen false, a
    // restaurant open for both delivery and collection shows delivery.
    when {
        deliveryOpen || selectedDeliveryOpen -> {
            // Offline, delivery shows the fee chip and, only when showFees is false, a separate
            // minimum order item. Online, it uses one combined fees-and-minimum text instead.
            if (isOffline) {
                DeliveryFees(showSeparator, isNew, restaurant, formatMoney)
                if (!showFees) {
                    MinOrder(restaurant.minOrder, formatMoney)
                }
            } else {
                // isNew is passed in the showSeparator slot, so when isNew is true the first
                // combined item gets no leading dot.
                DeliveryFeesAndMinOrder(isNew, restaurant, formatMoney)
            }
        }
        collectionOpen || selectedCollectionOpen -> {
            // Collection details render only when online; offline, both collection branches emit
            // nothing.
            if (!isOffline) {
                CollectionNow(isNew)
                // Alongside collect-now, a restaurant that takes delivery pre-orders also shows
                // when delivery starts. isNew goes in as showSeparator and showFees as isNew, so
                // the minimum order item appears only when showFees is false.
                if (restaurant.isPreorderForDelivery) {
                    DeliveryFromAndMinOrder(
                            isNew,
                            showFees,
                            restaurant.deliveryOpeningDateTimeLocal?.restaurantOpeningDateTimeLocal?.formattedTime,
                            restaurant.minOrder,
                            formatMoney
                    )
                }
            }
        }
        deliveryPreorder || selectedDeliveryPreorder -> {
            // Offline, the delivery pre-order case renders the same fee chip as delivery-now; the
            // pre-order start time is shown only online.
            if (isOffline) {
                DeliveryFees(showSeparator, isNew, restaurant, formatMoney)
                if (!showFees) {
                    MinOrder(restaurant.minOrder, formatMoney)
                }
            } else {
                DeliveryFromAndMinOrder(
                        isNew,
                        showFees,
                        restaurant.deliveryOpeningDateTimeLocal?.restaurantOpeningDateTimeLocal?.formattedTime,
                        restaurant.minOrder,
                        formatMoney
                )
            }
        }
        collectionPreorder || selectedCollectionPreorder -> {
            if (!isOffline) {
                // The opening time is read through two nullable links; if either is missing,
                // CollectionFrom receives null and renders nothing.
                val collectionFrom: String? =
                        restaurant.collectionOpeningDateTimeLocal?.restaurantOpeningDateTimeLocal?.formattedTime
                CollectionFrom(isNew, collectionFrom)
            }
        }
        // Reached only when isOpen and isPreorder are true and no delivery open or pre-order flag
        // matched; it renders the fee chip only offline.
        selectedDeliveryClosed -> {
            if (isOffline) {
                DeliveryFees(showSeparator, isNew, restaurant, formatMoney)
                if (!showFees) {
                    MinOrder(restaurant.minOrder, formatMoney)
                }
            }
        }
    }
}

@Composable
private fun CollectionNow(showSeparator: Boolean) {
    // At its one call site this receives isNew, so the leading dot appears only when isNew is
    // false.
    if (!showSeparator) {
        dotSeparator(false)
    }

    Text(
            color = JetTheme.colors.textSecondary,
            text = stringResource(RestaurantStringIds.restaurant_card_collect_now),
            style = JetTheme.typography.bodyMedium,
            modifier = Modifier.placeholder(
                    visible = LocalShimmerVisible.current,
                    highlight = PlaceholderHighlight.shimmer()
            )
    )
}

@Composable
private fun CollectionFrom(showSeparator: Boolean, collectionFrom: String?) {
    // A null time renders nothing at all, separator included, so no dot is left without text after
    // it.
    collectionFrom?.let {
        if (!showSeparator) {
            dotSeparator(false)
        }

        Text(
                color = JetTheme.colors.textSecondary,
                text = stringResource(RestaurantStringIds.restaurant_card_collect_preorder, collectionFrom),
                style = JetTheme.typography.bodyMedium,
                modifier = Modifier.placeholder(
                        visible = LocalShimmerVisible.current,
                        highlight = PlaceholderHighlight.shimmer()
                )
        )
    }
}

@Composable
private fun DeliveryFeesAndMinOrder(
    showSeparator: Boolean,
    restaurant: DisplayRestaurant,
    formatMoney: (Double, Boolean) -> String
) {
    val deliveryCostMinBand: Double? = restaurant.deliveryCostMinBand
    val deliveryCostMaxBand: Double? = restaurant.deliveryCostMaxBand
    // Both cost bands and the minimum order must be non-null; if any is null, nothing is emitted.
    if (deliveryCostMinBand != null && deliveryCostMaxBand != null) {
        val minOrder: Double? = restaurant.minOrder
        if (minOrder != null) {
            // The formatted sentence is split on " • " so each part becomes its own Text with a
            // dotSeparator before it. A resource without that delimiter yields one item. For
            // example, two parts with showSeparator true give text, dot, text.
            val text: List<String> =
                    formatDeliveryFeesAndMinOrder(
                            deliveryCostMinBand,
                            deliveryCostMaxBand,
                            minOrder,
                            formatMoney
                    )
                            .split(" • ")

            // The separator check compares by position. With showSeparator true, the first item
            // gets no dot; with it false, every item gets one.
            text.forEachIndexed { index, item ->
                if (!showSeparator || index != 0) {
                    dotSeparator(false)
                }

                Text(
                        color = JetTheme.colors.textSecondary,
                        text = item,
                        style = JetTheme.typography.bodyMedium,
                        modifier = Modifier.placeholder(
                                visible = LocalShimmerVisible.current,
                                highlight = PlaceholderHighlight.shimmer()
                        )
                )
            }
        }
    }
}

@Composable
private fun DeliveryFromAndMinOrder(
    showSeparator: Boolean,
    isNew: Boolean,
    from: String?,
    minOrder: Double?,
    formatMoney: (Double, Boolean) -> String
) {
    // A null start time skips the whole block, including the minimum order item.
    from?.let {
        if (!showSeparator) {
            dotSeparator(false)
        }

        Text(
                color = JetTheme.colors.textSecondary,
                text = stringResource(RestaurantStringIds.restaurant_card_preorder_details, from),
                style = JetTheme.typography.bodyMedium,
                modifier = Modifier.placeholder(
                        visible = LocalShimmerVisible.current,
                        highlight = PlaceholderHighlight.shimmer()
                )
        )

        // The minimum order follows after its own dot only when isNew is false.
        // formatMinOrder(false, ...) picks the pre-order wording, or its no-minimum variant when
        // minOrder is null or not above zero.
        if (!isNew) {
            val formattedMinOrder: String =
                    formatMinOrder(false, minOrder, formatMoney)
            dotSeparator(false)

            Text(
                    color = JetTheme.colors.textSecondary,
                    text = formattedMinOrder,
                    style = JetTheme.typography.bodyMedium,
                    modifier = Modifier.placeholder(
                            visible = LocalShimmerVisible.current,
                            highlight = PlaceholderHighlight.shimmer()
                    )
            )
        }
    }
}

@Composable
private fun MinOrder(minOrder: Double?, formatMoney: (Double, Boolean) -> String) {
    // A null minOrder renders nothing. Zero still renders the basket row, with the short
    // no-minimum wording that formatMinOrder(true, ...) returns.
    minOrder?.let {
        dotSeparator(true)

        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                    painter = painterResource(IconIds.ic_pie_bag_basket_basket),
                    contentDescription = null,
                    modifier = Modifier
                            .placeholder(
                                    visible = LocalShimmerVisible.current,
                                    highlight = PlaceholderHighlight.shimmer()
                            )
                            .padding(start = 2.dp),
                    colorFilter = ColorFilter.tint(JetTheme.colors.iconSecondary)
            )
            val textModifier: Modifier = Modifier
                    .placeholder(
                            visible = LocalShimmerVisible.current,
                            highlight = PlaceholderHighlight.shimmer()
                    )
                    .padding(start = 4.dp)
            val formatMinOrder: String = formatMinOrder(true, minOrder, formatMoney)

            Text(
                    color = JetTheme.colors.textSecondary,
                    text = formatMinOrder,
                    style = JetTheme.typography.bodyMedium,
                    modifier = textModifier
            )
        }
    }
}

@Composable
private fun DeliveryFees(
    showSeparator: Boolean,
    isNew: Boolean,
    restaurant: DisplayRestaurant,
    formatMoney: (Double, Boolean) -> String
) {
    val deliveryCostMinBand: Double? = restaurant.deliveryCostMinBand
    val deliveryCostMaxBand: Double? = restaurant.deliveryCostMaxBand
    // Both bands must be non-null; otherwise neither the dot nor the chip is emitted.
    if (deliveryCostMinBand != null && deliveryCostMaxBand != null) {
        // showSeparator is handed to formatDeliveryFees as its isNew argument, so it chooses there
        // between sentence wordings and bare amount wordings.
        val formatDeliveryFees: String =
                formatDeliveryFees(
                        showSeparator,
                        deliveryCostMinBand,
                        deliveryCostMaxBand,
                        formatMoney
                )
        // Highlighting also covers a variable fee starting at zero when showSeparator is true. For
        // example, bands 0.0 and 2.5 are not free delivery under isFreeDelivery, yet they are
        // highlighted.
        val isFreeDelivery: Boolean = isFreeDelivery(deliveryCostMinBand, deliveryCostMaxBand)
        // Free delivery is shown with a highlighted background
        val isHighlighted: Boolean = isFreeDelivery || (showSeparator && deliveryCostMinBand == 0.0)
        val modifier: Modifier =
                if (isHighlighted)
                    Modifier.background(JetTheme.colors.highlightBackground, JetTheme.shapes.small)
                else Modifier

        // The dot is emitted before the Row, so it sits outside the highlighted background.
        if (!isNew) {
            dotSeparator(true)
        }

        // A highlighted chip uses a fixed 3.dp horizontal inset inside its background;
        // unhighlighted rows use the theme's small spacing.
        val horizontalPadding = if (isHighlighted) 3.dp else JetTheme.spacing.small

        Row(
                modifier = modifier.padding(horizontal = horizontalPadding),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon tint and text colour both switch to highlightContent exactly when the
            // background above is applied.
            Image(
                    painter = painterResource(IconIds.ic_pie_travel_transport_bike),
                    contentDescription = null,
                    modifier = Modifier
                            .placeholder(
                                    visible = LocalShimmerVisible.current,
                                    highlight = PlaceholderHighlight.shimmer()
                            )
                            .padding(1.dp),
                    colorFilter = ColorFilter.tint(
                            if (isHighlighted) JetTheme.colors.highlightContent
                            else JetTheme.colors.iconSecondary
                    )
            )

            val textModifier: Modifier = Modifier
                    .placeholder(
                            visible = LocalShimmerVisible.current,
                            highlight = PlaceholderHighlight.shimmer()
                    )
                    .padding(start = 4.dp)

            Text(
                    text = formatDeliveryFees,
                    modifier = textModifier,
                    style = JetTheme.typography.bodyMedium,
                    color = if (isHighlighted) JetTheme.colors.highlightContent
                    else JetTheme.colors.textSecondary,
            )
        }
    }
}

/**
 * Composable only because stringResource must be read during composition. isPreorderDelivery picks
 * the delivery or pre-order family, and a minOrder that is null, zero or negative picks that
 * family's no-minimum variant. For example, minOrder 15.0 with true gives
 * restaurant_card_delivery_min_order with formatMoney(15.0, true) inserted.
 */
@Composable
private fun formatMinOrder(
    isPreorderDelivery: Boolean,
    minOrder: Double?,
    formatMoney: (Double, Boolean) -> String
): String {
    val text: String
    if (minOrder != null && minOrder > 0.0) {
        if (isPreorderDelivery) {
            text =
                stringResource(
                    RestaurantStringIds.restaurant_card_delivery_min_order,
                    formatMoney(minOrder, true)
                )
        } else {
            text =
                stringResource(
                    RestaurantStringIds.restaurant_card_preorder_details_min_order,
                    formatMoney(minOrder, true)
                )
        }
    } else {
        if (isPreorderDelivery) {
            text =
                stringResource(RestaurantStringIds.restaurant_card_preorder_details_no_min_order_short)
        } else {
            text =
                stringResource(RestaurantStringIds.restaurant_card_preorder_details_no_min_order)
        }
    }

    return text
}

/**
 * Classifies the bands as from-free (minimum 0, maximum different), from-paid (minimum above 0,
 * maximum different), fixed paid (equal and above 0) or free (equal and 0). It then splits each
 * class by whether minOrder is above zero or exactly zero. Both the minimum band and minOrder are
 * formatted up front even when the chosen resource uses neither; the maximum band is only
 * compared, not formatted.
 */
@Composable
private fun formatDeliveryFeesAndMinOrder(
    deliveryCostMinBand: Double,
    deliveryCostMaxBand: Double,
    minOrder: Double,
    formatMoney: (Double, Boolean) -> String
): String {
    val mapFormattedDeliveryFeeMin: String = formatMoney(deliveryCostMinBand, true)
    val formattedMinOrder: String = formatMoney(minOrder, true)
    val deliverFromStartingFromFree: Boolean =
            deliveryCostMinBand != deliveryCostMaxBand && deliveryCostMinBand == 0.0
    val deliverFromStartingFromPaid: Boolean =
            deliveryCostMinBand != deliveryCostMaxBand && deliveryCostMinBand > 0.0
    val freeDelivery: Boolean = isFreeDelivery(deliveryCostMinBand, deliveryCostMaxBand)
    val paidDelivery: Boolean =
            deliveryCostMinBand == deliveryCostMaxBand && deliveryCostMinBand > 0.0

    // Example: bands 0.0 and 3.0 with minOrder 10.0 take this first branch, which inserts only the
    // formatted minimum order.
    return if (deliverFromStartingFromFree && minOrder > 0.0) {
        stringResource(
            RestaurantStringIds.restaurant_card_delivery_details_delivery_from_free,
            formattedMinOrder
        )
    } else if (deliverFromStartingFromFree &&
        minOrder == 0.0) {
        stringResource(RestaurantStringIds
                .restaurant_card_delivery_details_delivery_from_free_no_min_order
        )
    } else if (deliverFromStartingFromPaid &&
        minOrder > 0.0) {
        stringResource(RestaurantStringIds
                .restaurant_card_delivery_details_delivery_from,
            mapFormattedDeliveryFeeMin,
            formattedMinOrder
        )
    } else if (deliverFromStartingFromPaid &&
        minOrder == 0.0) {
        stringResource(RestaurantStringIds
                .restaurant_card_delivery_details_delivery_from_no_min_order,
            mapFormattedDeliveryFeeMin
        )
    } else if (paidDelivery &&
        minOrder > 0.0) {
        stringResource(RestaurantStringIds
                .restaurant_card_delivery_details,
            mapFormattedDeliveryFeeMin,
            formattedMinOrder
        )
    } else if (paidDelivery &&
        minOrder == 0.0) {
        stringResource(RestaurantStringIds
                .restaurant_card_delivery_details_no_min_order, mapFormattedDeliveryFeeMin
        )
    } else if (freeDelivery &&
        minOrder > 0.0) {
        stringResource(RestaurantStringIds
                .restaurant_card_delivery_details_delivery_free, formattedMinOrder
        )
    } else {
        // The final else handles free delivery with a zero minimum. It also receives every
        // combination left unmatched above, such as a minOrder below zero, or a negative minimum
        // band that differs from the maximum.
        stringResource(RestaurantStringIds
                .restaurant_card_delivery_details_delivery_free_no_min_order
        )
    }
}

/**
 * Here isNew receives showSeparator from DeliveryFees. The classes are variable (bands differ),
 * free (both 0.0) and fixed (equal and above 0). True returns sentence resources, while false
 * gives short forms; for example, bands 1.0 and 3.0 become the two formatted amounts joined by " -
 * ". Equal negative bands match no class and return an empty string.
 */
@Composable
private fun formatDeliveryFees(
    isNew: Boolean,
    deliveryCostMinBand: Double,
    deliveryCostMaxBand: Double,
    formatMoney: (Double, Boolean) -> String
): String {
    val mapFormattedDeliveryFeeMin: String = formatMoney(deliveryCostMinBand, true)
    val formattedDeliveryFeeMax: String = formatMoney(deliveryCostMaxBand, true)
    val variableDeliveryFee: Boolean = deliveryCostMinBand != deliveryCostMaxBand
    val freeDelivery: Boolean = isFreeDelivery(deliveryCostMinBand, deliveryCostMaxBand)
    val fixedDeliveryFee: Boolean = deliveryCostMinBand == deliveryCostMaxBand &&
            deliveryCostMinBand > 0.0

    return if (isNew) {
        // A variable fee with a non-zero minimum shows a from-amount. Any other variable fee, that
        // is one starting at zero, shows the free-delivery-available resource.
        if (variableDeliveryFee && deliveryCostMinBand != 0.0) {
            stringResource(RestaurantStringIds
                    .restaurant_card_delivery_details_delivery_from_x,
                mapFormattedDeliveryFeeMin
            )
        } else if (variableDeliveryFee) {
            stringResource(RestaurantStringIds
                    .restaurant_card_free_delivery_available
            )
        } else if (freeDelivery) {
            stringResource(RestaurantStringIds
                    .restaurant_card_free_delivery
            )
        } else if (fixedDeliveryFee) {
            stringResource(RestaurantStringIds
                    .restaurant_card_x_delivery,
                mapFormattedDeliveryFeeMin
            )
        } else {
            ""
        }
    } else {
        if (variableDeliveryFee) {
            "$mapFormattedDeliveryFeeMin - $formattedDeliveryFeeMax"
        } else if (freeDelivery) {
            stringResource(RestaurantStringIds.restaurant_card_free_delivery_word)
        } else if (fixedDeliveryFee) {
            mapFormattedDeliveryFeeMin
        } else {
            ""
        }
    }
}

/**
 * Callers in this file pass non-null values. With two nulls the first comparison holds but null ==
 * 0.0 is false, so the result is false.
 */
private fun isFreeDelivery(deliveryCostMinBand: Double?, deliveryCostMaxBand: Double?): Boolean =
    deliveryCostMinBand == deliveryCostMaxBand && deliveryCostMinBand == 0.0
