/*
 * Renders a tipping section with a title and info icon, a subtitle, and a horizontal row of tip
 * chips built from the customer details. A heart Lottie animation can play above a tapped chip.
 * Tapping the info icon or the last chip reports a bottom-sheet type, asks for the sheet to be
 * visible and shows the sheet state in a coroutine. Tapping any other chip writes an entry into a
 * shared state map and reports a tip update. Animations reads that map and the chips' placed size
 * to position one AnimationItem per entry, and each item writes false back into the map when its
 * animation ends.
 */
package checkout.customerdetails.view

import app.theme.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import bottomsheet.CustomerDetailsBottomSheetType
import colors.EnabledColors
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.TipUpdateDetails
import customerdetails.R
import app.dialogs.ChipItem
import design.HorizontalChipsTrailing
import design.R as DesignR
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState
import app.theme.AppTheme

/**
 * The callbacks default to no-ops and sheetState may be null; in that case taps still call
 * onTipInfo and setBottomSheetVisibility, but no sheet is shown through sheetState.
 */
@Composable
fun Tipping(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState? = null,
    onTipInfo: (CustomerDetailsBottomSheetType) -> Unit = { },
    setBottomSheetVisibility: (Boolean) -> Unit = { },
    onTipUpdate: (TipUpdateDetails) -> Unit = { _ -> }
) {
    val scope = rememberCoroutineScope()

    // Checkout must be enabled and at least one of cash or Google Pay must be available; for
    // example, checkout enabled with neither payment method disables the chips and the info icon.
    val areChipsEnabled =
        displayCustomerDetails.isCheckoutEnabled &&
            (
                displayCustomerDetails.hasCash ||
                    displayCustomerDetails.hasGooglePay
                )
    val textColor = EnabledColors.contentColor(areChipsEnabled)
    val iconColor = EnabledColors.contentColor(areChipsEnabled, AppTheme.colors.iconDefault)

    val tippingChips = displayCustomerDetails.displayTipping.tipDisplayChips
    val chipsWithStyleArray = tippingChips.map {
        ChipItem(
            text = it.tipAmountFormatted,
            contentDescription = it.tipAmountFormatted,
            isAccountHolder = null,
            isSelected = it.isSelected,
            isEnabled = areChipsEnabled,
            closeAction = it.closeAction
        )
    }

    val chipsWithStyle = chipsWithStyleArray.toImmutableList()
    // Size of the chips as last placed; unbounded until the first placement
    var measuredWidth by remember {
        // Until HorizontalChipsTrailing is placed, the Row height and the chip width in Animations
        // are both derived from this starting value.
        mutableStateOf(IntSize(Int.MAX_VALUE, Int.MAX_VALUE))
    }
    // Loaded once from the asset and shared by every AnimationItem, so all chips play the same
    // heart animation.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animation/heart_tipping.lottie"))
    // Chip index -> whether the animation above that chip is playing
    val selectedMutableMap = remember { mutableStateMapOf<Int, Boolean>() }

    CustomerDetailsSection(modifier = modifier) {
        Row(
            modifier = Modifier.padding(bottom = AppTheme.spacing.regular.size),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SectionTitle(
                Modifier.padding(end = AppTheme.spacing.regular.size),
                stringResource(R.string.customer_details_form_label_tipping)
            )
            SectionIcon(
                modifier = Modifier.clickable(enabled = areChipsEnabled) {
                    onTipInfo(CustomerDetailsBottomSheetType.TIPPING_INFO)
                    setBottomSheetVisibility(true)
                    // ModalBottomSheetState.show suspends, so it runs in the remembered scope;
                    // with a null sheetState the launched block does nothing.
                    scope.launch {
                        sheetState?.show()
                    }
                },
                imageVector = ImageVector.vectorResource(DesignR.drawable.ic_pie_alert_info_info_circle),
                tint = iconColor
            )
        }
        Text(
            modifier = Modifier
                .padding(bottom = AppTheme.spacing.compact.size)
                .placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            text = stringResource(R.string.customer_details_form_label_tipping_subtitle),
            color = textColor,
            style = AppTheme.typography.body
        )
        // The height is the chips' placed height converted from pixels to dp, so this Row
        // recomposes after onPlaced writes a new size.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(with(LocalDensity.current) { measuredWidth.height.toDp() })
        ) {
            Box {
                // The chip is found by its formatted amount, so two chips with the same text both
                // resolve to the first one's index.
                val onClick = { tipName: String ->
                    val index = tippingChips.indexOfFirst { it.tipAmountFormatted == tipName }
                    if (index == tippingChips.size - 1) {
                        // The last chip opens the tipping bottom sheet
                        onTipInfo(CustomerDetailsBottomSheetType.TIPPING)
                        setBottomSheetVisibility(true)
                        scope.launch {
                            sheetState?.show()
                        }
                    } else {
                        // The stored value is the inverse of the chip's current isSelected: an
                        // unselected chip starts its animation, while a selected one stores false.
                        // The update is still sent with isSelected = true in both cases.
                        selectedMutableMap[index] = !chipsWithStyle[index].isSelected
                        onTipUpdate(
                            TipUpdateDetails(
                                tipMetadata = tipName,
                                isCashTipChipOrFineTuned = true,
                                isClose = false,
                                isSelected = true
                            )
                        )
                    }
                }

                // onPlaced records the size in pixels on every placement, and both the Row height
                // and the animation positions read it.
                HorizontalChipsTrailing(
                    chips = chipsWithStyle,
                    modifier = Modifier
                        .onPlaced { coordinates ->
                            measuredWidth = coordinates.size
                        }
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    contentPadding = PaddingValues(
                        horizontal = AppTheme.spacing.wide.size,
                        vertical = AppTheme.spacing.regular.size
                    ),
                    itemSpacing = 20.dp,
                    onClick = onClick
                )
                // Drawn after the chips inside the same Box, so the animations appear on top of
                // them.
                Animations(selectedMutableMap, composition, measuredWidth, chipsWithStyle.size)
            }
        }
    }
}

@Composable
fun Animations(
    animationMap: SnapshotStateMap<Int, Boolean>,
    composition: LottieComposition?,
    chipsSize: IntSize,
    chipCount: Int
) {
    // With zero chips the width division below would divide by zero, and a single chip is always
    // the sheet-opening last chip, which never animates.
    if (chipCount <= 1) return

    // Integer division assumes equal-width chips. For example, 900 px across 4 chips gives 225, so
    // the chip at index 2 gets its animation at x = 2 * 225 + 4 = 454 and y = -32 dp in pixels,
    // which lifts it above the row.
    val chipWidth = chipsSize.width / chipCount
    val startPadding = with(LocalDensity.current) { 4.dp.roundToPx() }
    val verticalOffset = with(LocalDensity.current) { 32.dp.roundToPx() }
    // Each animation is placed above its chip, shifted by the chip's index
    animationMap.forEach { (index, isAnimating) ->
        AnimationItem(
            isVisible = isAnimating,
            composition = composition,
            position = IntOffset(index * chipWidth + startPadding, -verticalOffset),
            onAnimationFinished = { animationMap[index] = false }
        )
    }
}

/**
 * Stays visible while progress is below 1f, then hands control back through onAnimationFinished.
 */
@Composable
fun AnimationItem(
    isVisible: Boolean,
    composition: LottieComposition?,
    position: IntOffset,
    modifier: Modifier = Modifier,
    onAnimationFinished: () -> Unit
) {
    // The box is a fixed 64 dp and is shifted by a pixel offset relative to the parent Box holding
    // the chips.
    Box(
        modifier = modifier
            .size(64.dp)
            .offset { position }
    ) {
        if (isVisible) {
            // This progress state exists only while isVisible is true. Once the map entry turns
            // false the block leaves composition, so the next tap on that chip starts again from
            // 0.
            val progress by animateLottieCompositionAsState(composition)
            if (progress < 1f) {
                LottieAnimation(
                    composition = composition,
                    progress = { progress }
                )
            } else {
                // This sets the entry to false, which hides the item on the next recomposition.
                onAnimationFinished()
            }
        }
    }
}
