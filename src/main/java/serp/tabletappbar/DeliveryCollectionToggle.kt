/*
 * Draws a two-segment control for choosing between delivery and collection, with delivery always
 * in the first slot and collection in the second. `isDelivery` decides which segment is drawn as
 * selected. The caller learns of a selection through `onSegmentSelected`, which is passed the
 * inverse of the current state rather than the segment that was picked.
 */
package serp.tabletappbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.DrawableIds
import app.dialogs.InputMode
import app.dialogs.SegmentData
import app.dialogs.SegmentedControlWithVariableWidth
import resources.RestaurantStringIds

@Composable
fun DeliveryCollectionToggle(
    isDelivery: Boolean,
    modifier: Modifier = Modifier,
    onSegmentSelected: (Boolean) -> Unit
) {
    val deliverySegmentData = SegmentData(
        drawable = DrawableIds.ic_pie_travel_transport_bike,
        text = stringResource(RestaurantStringIds.delivery_toggle_title),
        contentDescription = null
    )
    val collectionSegmentData = SegmentData(
        drawable = DrawableIds.ic_pie_restaurant_pick_up,
        text = stringResource(RestaurantStringIds.collection_toggle_title),
        contentDescription = null
    )
    // Only the selected segment depends on state. For example, `isDelivery = false` marks the
    // collection segment as selected.
    val selectedSegmentData = if (isDelivery) deliverySegmentData else collectionSegmentData
    // The selection handler is remembered with `isDelivery` as a key, so the lambda is rebuilt
    // whenever the state changes and never inverts a stale value. With `isDelivery = true`, a
    // selection calls `onSegmentSelected(false)`.
    SegmentedControlWithVariableWidth(
        modifier = modifier,
        segment1 = deliverySegmentData,
        segment2 = collectionSegmentData,
        selectedSegmentData = selectedSegmentData,
        // Any segment selection flips between delivery and collection
        onSegmentSelected = remember(onSegmentSelected, isDelivery) { { onSegmentSelected(!isDelivery) } },
        iconRightPad = true,
        segment1InputMode = InputMode.REGULAR,
        segment2InputMode = InputMode.REGULAR
    )
}
