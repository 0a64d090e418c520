/*
 * Renders one basket entry as a row that can be swiped away, with the item's name, price, offers,
 * a collapsible list of details and an optional quantity stepper. BasketItemWithStepper wraps
 * BasketItemWithStepperContent in a SwipeToDismiss, and DismissBackground draws the trash area
 * behind it. Every value shown comes from BasketItemWithStepperUiState. Removal is reported
 * through the same removeListener whether it comes from the swipe or from the stepper's onRemove.
 * Details keeps its own expand flag across recompositions.
 */
package basket.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.basket.ui2.BasketItemWithStepperUiState
import app.menu.composable.QuantityStepper
import menuutils.QuantityStepperSize
import app.resource.DrawableResources
import app.resources.DrawableIds
import app.text.TextResource
import app.text.asString
import app.theme.JetTheme
import utilities.compose.ImmutableList
import utilities.compose.wrapList

/**
 * Swipe-to-delete wrapper. Dismissing the row does not hide it for good: the effect below returns
 * it to Default, and it stays on screen as long as the caller keeps passing it in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun BasketItemWithStepper(
    data: BasketItemWithStepperUiState,
    removeListener: () -> Unit,
    clickListener: () -> Unit,
    onCounterChangeListener: (Int) -> Unit,
    modifier: Modifier = Modifier,
    showStepper: Boolean = true
) {
    // removeListener runs inside the confirmation callback, when the state is asked to move to a
    // dismissed value. Only the two dismissed values are confirmed; any other target returns
    // false.
    val swipeToDeleteState = rememberDismissState(confirmStateChange = {
        if (it == DismissValue.DismissedToStart || it == DismissValue.DismissedToEnd) {
            removeListener()
            true
        } else {
            false
        }
    })

    // Swipe the item back once it has been dismissed
    LaunchedEffect(key1 = swipeToDeleteState.currentValue) {
        // Keyed on currentValue, so the effect runs again after each settle. Calling reset()
        // animates the row back, so a failed or ignored removal leaves the item visible instead of
        // swiped off screen.
        if (swipeToDeleteState.currentValue != DismissValue.Default) {
            swipeToDeleteState.reset()
        }
    }

    // Only EndToStart is allowed, which is the side where DismissBackground places the trash icon.
    SwipeToDismiss(
        state = swipeToDeleteState,
        modifier = modifier,
        directions = setOf(
            DismissDirection.EndToStart
        ),
        background = { DismissBackground(dismissState = swipeToDeleteState) },
        dismissContent = {
            BasketItemWithStepperContent(
                data = data,
                showStepper = showStepper,
                clickListener = clickListener,
                removeListener = removeListener,
                onCounterChangeListener = onCounterChangeListener
            )
        })
}

/**
 * The whole column is clickable and calls clickListener. The stepper inside handles its own taps
 * for quantity and removal.
 */
@Composable
public fun BasketItemWithStepperContent(
    data: BasketItemWithStepperUiState,
    showStepper: Boolean,
    clickListener: () -> Unit,
    removeListener: () -> Unit,
    onCounterChangeListener: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(color = JetTheme.colors.surface)
            .clickable { clickListener() }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // itemNamePadding is read as a dp count for the gap under the name row.
        Row(modifier = Modifier.padding(bottom = data.itemNamePadding.dp)) {
            Text(
                text = buildAnnotatedString {
                    append(data.itemName)
                    // The id must match the key in inlineContent below. Its content draws the
                    // age-restriction icon in the 24sp placeholder. "[icon]" is the alternate text.
                    if (data.isAgeRestricted) {
                        appendInlineContent("inlineContent", "[icon]")
                    }
                },
                style = JetTheme.typography.bodyStrong,
                color = JetTheme.colors.primary,
                inlineContent = mapOf(
                    "inlineContent" to InlineTextContent(
                        Placeholder(24.sp, 24.sp, PlaceholderVerticalAlign.Center),
                        BasketItemComposableSingletons.ageRestrictedIconLambda
                    )
                ),
                modifier = Modifier
                    .weight(1f)
                    .testTag("TAG_BASKET_ITEM_STEPPER_NAME")
            )

            // The name Text has weight(1f) and takes the width left over. A long name therefore
            // wraps rather than pushing the price off the row.
            Text(
                text = data.itemPrice,
                style = JetTheme.typography.body,
                color = JetTheme.colors.primary,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .testTag("TAG_BASKET_ITEM_STEPPER_PRICE")
            )
        }

        // One row per offer is emitted straight into this Column. An empty offers list adds
        // nothing.
        Offers(
            offers = wrapList(data.offers)
        )

        Row(horizontalArrangement = Arrangement.End) {
            // Details and the Spacer below both use weight(1f), so they split the width the
            // stepper leaves equally. The details get at most half of it.
            Details(
                details = wrapList(data.details),
                extraDetails = data.extraDetails.asString(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp)
            )

            Spacer(modifier = Modifier.weight(1f))

            // When showStepper is false, the row holds only the details and the spacer.
            if (showStepper) {
                // The stepper's onRemove goes to the same removeListener as the swipe, so both
                // paths remove the item the same way.
                QuantityStepper(
                    size = QuantityStepperSize.SMALL,
                    quantity = data.quantity,
                    modifier = Modifier.testTag("TAG_BASKET_ITEM_STEPPER_STEPPER"),
                    enabled = true,
                    onCounterChange = onCounterChangeListener,
                    onRemove = removeListener
                )
            }
        }
    }
}

/**
 * Shows the first two details, plus a link carrying extraDetails when there are more. Tapping the
 * link reveals all of them.
 */
@Composable
private fun Details(
    details: ImmutableList<String>,
    extraDetails: String,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Starts false and is set in the effect below, so the link first appears one frame after
        // composition. It is recomputed whenever details changes: 3 details give true, 2 give
        // false.
        var showOnlyTwoDetails by remember {
            mutableStateOf(false)
        }

        LaunchedEffect(details) {
            showOnlyTwoDetails = details.items.size > 2
        }

        // Remembered without a key, so once expanded the list stays expanded for this composition,
        // even if details later changes.
        var showAllDetails by remember {
            mutableStateOf(false)
        }

        if(!showAllDetails){
            // index < 2 keeps only indices 0 and 1. With 5 details, two are shown until the link
            // is tapped.
            details.items.forEachIndexed { index, detail ->
                if(index < 2){
                    Text(
                        text = detail,
                        style = JetTheme.typography.caption,
                        color = JetTheme.colors.textSubdued,
                        modifier = Modifier.testTag("TAG_BASKET_ITEM_STEPPER_DETAILS")
                    )
                }
            }
        }
        else{
            // The expanded state uses its own test tag, so tests can tell the two modes apart.
            details.items.forEach { detail ->
                Text(
                    text = detail,
                    style = JetTheme.typography.caption,
                    color = JetTheme.colors.textSubdued,
                    modifier = Modifier.testTag("TAG_BASKET_ITEM_STEPPER_ALL_DETAILS")
                )
            }
        }
        // The link shows only while there are more than two details and the list is still
        // collapsed. Tapping it flips showAllDetails, which also hides the link.
        if (showOnlyTwoDetails && !showAllDetails) {
            Text(
                text = extraDetails,
                style = JetTheme.typography.caption,
                color = JetTheme.colors.link,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .clickable{
                        showAllDetails = true
                    }
                    .testTag("TAG_BASKET_ITEM_STEPPER_EXTRA_DETAILS")
            )
        }
    }
}

/**
 * Each pair holds an offer name as a TextResource in first and a display string in second. The
 * given modifier is applied to every offer row.
 */
@Composable
private fun Offers(
    offers: ImmutableList<Pair<TextResource, String>>,
    modifier: Modifier = Modifier
) {
    offers.items.forEach {
        Row(modifier = modifier.padding(bottom = 4.dp)) {
            // The weighted inner row takes the free width, which pushes the price text to the end.
            Row(modifier = Modifier.weight(1f)) {
                Icon(
                    imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_benefits_offer),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(20.dp)
                        .background(JetTheme.colors.backgroundSubtle, CircleShape)
                        .padding(2.dp),
                    tint = JetTheme.colors.primary
                )
                Text(
                    text = it.first.asString(),
                    style = JetTheme.typography.captionStrong,
                    color = JetTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.testTag("TAG_BASKET_ITEM_STEPPER_OFFER_NAME")
                )
            }
            Text(
                text = it.second,
                style = JetTheme.typography.body,
                color = JetTheme.colors.primary,
                modifier = Modifier.padding(start = 8.dp)
                    .testTag("TAG_BASKET_ITEM_STEPPER_OFFER_PRICE")
            )
        }
    }
}

/**
 * Draws the area revealed while the row is being swiped. The fill uses the error color only while
 * the swipe runs EndToStart; otherwise it is transparent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun DismissBackground(
    dismissState: DismissState,
    modifier: Modifier = Modifier
) {
    // dismissDirection is null when the row is at rest, so the fill falls back to
    // Color.Transparent.
    val color = if (dismissState.dismissDirection == DismissDirection.EndToStart) {
        JetTheme.colors.error
    } else Color.Transparent

    Row(
        modifier
            .fillMaxSize()
            .background(color),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is always composed, but it is covered by the item content until the swipe
        // uncovers the end edge.
        Image(
            painter = painterResource(DrawableResources.ic_pie_functionality_trash),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(20.dp),
            colorFilter = ColorFilter.tint(JetTheme.colors.onError)
        )
    }
}
