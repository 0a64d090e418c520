/*
 * Builds the text body of a restaurant card in Compose as one column: the name, a flow row with
 * the new label, rating and cuisine types or local legend logo, then availability, an ETA and
 * delivery-info row, tags, one offer line and the feature list. The isCollectionService flag
 * changes the layout in three ways: it adds side and bottom padding, it shows cuisine types
 * instead of the local legend logo, and it moves RestaurantAvailability from its own line into the
 * ETA row. Several pieces share LocalPlaceholderEnabled, so they shimmer together while loading.
 * Helpers that draw something add their own trailing 4dp spacer, so no gap is left when they draw
 * nothing.
 */
package restaurantcard

import app.theme.size
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.search.ui.RestaurantAvailability
import app.search.ui.RestaurantDistance
import app.search.ui.RestaurantEta
import app.search.ui.RestaurantName
import app.search.ui.hasEtaRange
import app.resources.DrawableIds
import app.theme.JetTheme
import app.dialogs.JetRatingBar
import utilities.compose.ImmutableList
import utilities.compose.wrapList
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * The content displays the restaurant name, the new label, the rating, the cuisine types or the
 * local legend logo, the delivery information, the tags, the offer and the features of a restaurant card.
 */
@Composable
internal fun CardContentSection(restaurantCardMode: RestaurantCardMode, restaurant: DisplayRestaurant, cardMovDeliveryFeeVariant: String, isDelivery: Boolean, isCollection: Boolean, isOffline: Boolean, isCollectionService: Boolean, isNewCard: Boolean, formatDistance: (Double) -> String, formatMoney: (Double?, Boolean) -> String?) {
	// Padding is added only in collection-service mode; otherwise the column keeps the caller's
	// full width with no inset.
	Column(
		modifier = Modifier.fillMaxWidth().tileRedesignModifier(tileRedesignAndOfflinePartnersEnabled = isCollectionService)
	) {
		RestaurantName(restaurant.name)
		Spacer(modifier = Modifier.height(4.dp))

		FlowRow(
			crossAxisAlignment = FlowCrossAxisAlignment.Center,
			crossAxisSpacing = 4.dp
		) {
			RestaurantNewLabel(restaurant.isNew)
			// An offline restaurant's rating is drawn as closed; a premier one's star is highlighted.
			RestaurantRating(
				restaurant.numberOfRatings,
				restaurant.isUserRating,
				restaurant.ratingStars,
				!isOffline,
				restaurant.isPremier
			)
			// In collection-service mode the cuisine types replace the local legend logo. The logo
			// helper itself draws only for premier restaurants in LIST mode.
			if (isCollectionService) {
				// The separator dot is left out when neither the new label nor a rating comes before the cuisine types
				PartnerCuisineTypes(
					restaurant.cuisineTypes,
					!restaurant.isNew && (restaurant.ratingStars ?: 0.0) <= 0.0
				)
			} else {
				RestaurantLocalLegendImage(restaurant.isPremier, restaurantCardMode)
			}
		}

		// Outside collection-service mode, availability gets its own line above the ETA row. In
		// that mode it is drawn inside the ETA row at the call below instead, so it never appears
		// twice.
		if (!isCollectionService) {
			RestaurantAvailability(
				false,
				restaurant.openingTimeText,
				restaurant.distance,
				restaurant.eta,
				restaurant.etaFrom,
				restaurant.etaTo,
				isDelivery,
				isCollection,
				restaurant.showOpeningTime
			)
		}

		Spacer(modifier = Modifier.height(4.dp))

		FlowRow(
			crossAxisAlignment = FlowCrossAxisAlignment.Center,
			crossAxisSpacing = 4.dp
		) {
			RestaurantEta(false, restaurant.eta, restaurant.etaFrom, restaurant.etaTo, isDelivery, isCollection, isCollectionService)
			RestaurantDistance(false, restaurant.distance, formatDistance, restaurant.eta, restaurant.etaFrom, restaurant.etaTo, isDelivery, isCollection, isCollectionService)
			if (isCollectionService) {
				RestaurantAvailability(
					false,
					restaurant.openingTimeText,
					restaurant.distance,
					restaurant.eta,
					restaurant.etaFrom,
					restaurant.etaTo,
					isDelivery,
					isCollection,
					restaurant.showOpeningTime
				)
			}
			val etaAvailable = hasEtaRange(restaurant.etaFrom, restaurant.etaTo, restaurant.eta)
			// For example, with isCollection true, isDelivery false, distance null and
			// openingTimeText set, the collection-only branch gives false. Delivery-only (or
			// neither flag) also requires the ETA range to be missing. When both flags are set,
			// hidden opening text counts as missing and distance is ignored.
			val hasNoDeliveryInfo = if (!isCollection) {
				!etaAvailable && restaurant.distance == null && restaurant.openingTimeText == null
			} else if (!isDelivery) {
				restaurant.distance == null && restaurant.openingTimeText == null
			} else {
				!etaAvailable && (restaurant.openingTimeText == null || !restaurant.showOpeningTime)
			}
			// The variant string maps to two flags. "variant_2" sets both, "variant_1" sets only
			// the delivery fee, "variant_3" sets only the minimum order value, and any other value
			// sets neither.
			val isMovVariant = cardMovDeliveryFeeVariant == "variant_2" || cardMovDeliveryFeeVariant == "variant_3"
			val isDeliveryFeeVariant = cardMovDeliveryFeeVariant == "variant_1" || cardMovDeliveryFeeVariant == "variant_2"
			DeliveryInfoAndAnnouncements(
				isMovVariant,
				hasNoDeliveryInfo,
				restaurant,
				isDelivery,
				isCollection,
				isCollectionService,
				isDeliveryFeeVariant,
				formatMoney
			)
		}

		RestaurantContentTags(wrapList(restaurant.tags), restaurantCardMode)

		RestaurantOffer(
			isCollectionService, wrapList(restaurant.deals)
		)

		FeatureList(
			restaurant.featuresList,
			restaurantCardMode,
			isNewCard,
			formatMoney
		)
	}
}

@Composable
private fun RestaurantContentTags(tags: ImmutableList<Restaurant.Tag>, mode: RestaurantCardMode) {
	// Tags with a null name are dropped. Blank names are kept and still get a chip.
	val contentTags = tags.items.mapNotNull { tag ->
		tag.name?.let { name ->
			name
		}
	}

	// Tags show only in LIST mode and only when at least one named tag remains.
	if (contentTags.isNotEmpty() && mode == RestaurantCardMode.LIST) {
		Spacer(modifier = Modifier.height(4.dp))
		FlowRow(
			crossAxisAlignment = FlowCrossAxisAlignment.Center,
			crossAxisSpacing = 4.dp
		) {
			contentTags.forEach { tagName ->
				Surface(
					shape = JetTheme.shapes.small,
					color = JetTheme.colors.tagBackground
				) {
					Text(
						text = tagName,
						modifier = Modifier
							.placeholder(visible = LocalPlaceholderEnabled.current, highlight = PlaceholderHighlight.shimmer())
							.padding(horizontal = 4.dp, vertical = 2.dp),
						color = JetTheme.colors.textSecondary,
						style = JetTheme.typography.label
					)
				}
				// Each chip is followed by its own gap, including the last one in the row.
				Spacer(modifier = Modifier.width(4.dp))
			}
		}
	}
}

@Composable
private fun RestaurantLocalLegendImage(isPremier: Boolean, mode: RestaurantCardMode) {
	// Both conditions must hold; a premier restaurant in any mode other than LIST shows no logo.
	if (isPremier && mode == RestaurantCardMode.LIST ) {
		Image(
			painter = painterResource(DrawableIds.iconography_jet_local_legend_logo),
			contentDescription = null
		)
		Spacer(modifier = Modifier.width(4.dp))
	}
}

@Composable
private fun RestaurantNewLabel(isNew: Boolean) {
	if (isNew) {
		Surface(
			shape = JetTheme.shapes.small,
			color = JetTheme.colors.newLabelBackground
		) {
			// This label has no placeholder modifier, so it is shown as-is even while other parts
			// shimmer.
			Text(
				text = "New",
				modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
				style = JetTheme.typography.label
			)
		}
		Spacer(modifier = Modifier.width(4.dp))
	}
}

@Composable
private fun RestaurantOffer(isCollectionService: Boolean, deals: ImmutableList<Deal>) {
	// Only the first deal whose type is not "StampCard" is considered. If its title is null or
	// blank, no offer line is drawn, even when a later deal has a title.
	val offerTitle = deals.items.firstOrNull { deal ->
		deal.type != "StampCard"
	}?.title.orEmpty()

	if (offerTitle.isNotBlank()) {
		// Collection-service mode uses a 6dp gap instead of 4dp above the offer.
		Spacer(modifier = Modifier.height(if (isCollectionService) 6.dp else 4.dp))
		Row(
			verticalAlignment = Alignment.CenterVertically
		) {
			if (isCollectionService) {
				// The first padding sits outside the background and acts as spacing to the text.
				// The trailing 2dp padding sits inside the background and frames the icon.
				Image(
					painter = painterResource(DrawableIds.ic_pie_benefits_offer),
					contentDescription = null,
					modifier = Modifier
						.placeholder(visible = LocalPlaceholderEnabled.current, highlight = PlaceholderHighlight.shimmer())
						.padding(end = JetTheme.spacing.small.size)
						.background(JetTheme.colors.offerIconBackground, RectangleShape)
						.padding(2.dp)
				)
			} else {
				Image(
					painter = painterResource(DrawableIds.iconography_jet_restaurant_offer),
					contentDescription = null,
					modifier = Modifier
						.size(20.dp)
						.placeholder(visible = LocalPlaceholderEnabled.current, highlight = PlaceholderHighlight.shimmer())
				)
			}
			Spacer(modifier = Modifier.width(4.dp))
			Text(
				text = offerTitle,
				modifier = Modifier.placeholder(visible = LocalPlaceholderEnabled.current, highlight = PlaceholderHighlight.shimmer()),
				color = JetTheme.colors.textSecondary,
				style = JetTheme.typography.captionStrong
			)
		}
	}
}

@Composable
private fun RestaurantRating(ratingCount: Int?, isRatingUser: Boolean, ratingStar: Double?, isOpen: Boolean, isPremier: Boolean) {
	if (ratingStar != null) {
		// A null star value hides the rating entirely. Otherwise an open restaurant needs a
		// positive rating, while a closed one is always shown. For example, 0.0 is hidden when
		// open but drawn in the closed style when offline. A null count is drawn as 0 and flagged
		// as empty.
		if (!isOpen || ratingStar > 0) {
			Row {
				JetRatingBar(
					modifier = Modifier.placeholder(visible = LocalPlaceholderEnabled.current, highlight = PlaceholderHighlight.shimmer()),
					count = ratingCount ?: 0,
					isUserRating = isRatingUser,
					rating = ratingStar.toFloat(),
					maxRating = 5,
					isOpen = isOpen,
					isEmpty = ratingCount == null,
					textColor = JetTheme.colors.textSecondary,
					showLabel = false,
					isPremier = isPremier
				)
				Spacer(modifier = Modifier.width(4.dp))
			}
		}
	}
}

@Composable
fun DotSeparator(isOpen: Boolean) {
	// The semantics are cleared so screen readers skip this purely visual dot.
	Text(
		text = " • ",
		modifier = Modifier
			.placeholder(visible = LocalPlaceholderEnabled.current, highlight = PlaceholderHighlight.shimmer())
			.clearAndSetSemantics {},
		color = if (isOpen) {
			JetTheme.colors.textPrimary
		} else {
			JetTheme.colors.textSecondary
		},
		style = JetTheme.typography.caption
	)
}

@Composable
fun PartnerCuisineTypes(cuisineTypes: String, isCollection: Boolean) {
	// An empty string draws nothing, not even the separator. When the flag is true the dot and its
	// spacer are skipped; the caller sets it when nothing precedes the cuisine text.
	if (cuisineTypes.isNotEmpty()) {
		Row {
			if (!isCollection) {
				DotSeparator(
					isOpen = true
				)
				Spacer(modifier = Modifier.width(4.dp))
			}
			// The text is cut to one line with an ellipsis, so a long cuisine list cannot wrap the
			// flow row.
			Text(
				text = cuisineTypes,
				modifier = Modifier
					.placeholder(visible = LocalPlaceholderEnabled.current, highlight = PlaceholderHighlight.shimmer())
					.padding(
						start = 0.dp,
						top = 0.dp,
						end = 2.dp,
						bottom = 0.dp
					),
				color = JetTheme.colors.textSecondary,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = JetTheme.typography.caption
			)
		}
	}
}

/**
 * When the flag is false the receiver is returned unchanged, so any modifiers chained before this
 * call are kept.
 */
private fun Modifier.tileRedesignModifier(tileRedesignAndOfflinePartnersEnabled: Boolean) = if (tileRedesignAndOfflinePartnersEnabled) {
	padding(
		start = 12.dp,
		top = 0.dp,
		end = 12.dp,
		bottom = 12.dp
	)
} else {
	this
}
