/*
 * Renders horizontally scrolling rows of pill-shaped chips, each with an optional leading icon, a
 * one-line label and an optional close button. The three public row builders differ in how icons
 * arrive: as ready painters, as vector images turned into painters, or from suspend providers
 * whose returned URL is loaded through Coil. All rows pass each item through drawChip, which picks
 * the selected or unselected colors and hands them to JetChip for drawing. After laying out the
 * row, each builder passes the index of the first selected item to scrollWithAction, which
 * animates the list to that item when a fixed offset is requested.
 */
package app.dialogs

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import app.theme.JetTypography
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Chooses the selected or unselected variant of each color pair from item.isSelected and passes
 * everything else unchanged to JetChip. Colors arrive as the Long form of Color.value, and
 * Color(value.toULong()) rebuilds the same color because the signed and unsigned conversions keep
 * all 64 bits. The item's id is the value onSelect later receives.
 */
@Composable
private fun drawChip(
    item: ChipItem<Painter>,
    size: DpSize,
    contentAlignment: Alignment,
    outerPadding: PaddingValues,
    innerPadding: PaddingValues,
    spacing: Dp,
    shapeSize: Int,
    selectedBackground: Long,
    unselectedBackground: Long,
    selectedContent: Long,
    unselectedContent: Long,
    iconSize: Dp,
    closeIconSize: Dp = 24.dp,
    selectedTextColor: Long,
    textColor: Long,
    textStyle: TextStyle,
    overflow: TextOverflow,
    loading: Boolean,
    onSelect: (String) -> Unit
) {
    // An unspecified size lets the chip wrap its content
    val sizeModifier = if (size == DpSize.Unspecified) {
        Modifier.size(Dp.Unspecified, Dp.Unspecified)
    } else {
        Modifier.size(size.width, size.height)
    }

    val selected = item.isSelected

    // All three color choices follow the same flag, so a selected chip switches its background,
    // icon tint and label color together.
    val backgroundColor = if (selected) selectedBackground else unselectedBackground
    val contentColor = if (selected) selectedContent else unselectedContent
    val labelColor = if (selected) selectedTextColor else textColor

    JetChip(
        id = item.id,
        text = item.text,
        modifier = sizeModifier,
        alignment = contentAlignment,
        icon = item.icon,
        outerPadding = outerPadding,
        innerPadding = innerPadding,
        spacing = spacing,
        shapeSize = shapeSize,
        backgroundColor = Color(backgroundColor.toULong()),
        iconTint = Color(contentColor.toULong()),
        iconSize = iconSize,
        closeIconSize = closeIconSize,
        textColor = Color(labelColor.toULong()),
        textStyle = textStyle,
        overflow = overflow,
        enabled = item.isEnabled,
        loading = loading,
        selected = item.isSelected,
        closeAction = item.closeAction,
        closeActionContentDescription = item.closeActionContentDescription,
        onSelect = onSelect
    )
}

/**
 * Draws a single chip: a rounded box that reports its id through onSelect when tapped and holds a
 * row of icon, label and close button. Clicks are ignored unless enabled is true, and enabled
 * defaults to false, so a caller must opt in for the chip to react. The close button is drawn only
 * when closeAction is given, and it has its own click target.
 */
@Composable
fun JetChip(
    id: String,
    text: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.CenterStart,
    icon: Painter? = null,
    outerPadding: PaddingValues = PaddingValues(),
    innerPadding: PaddingValues = PaddingValues(6.dp),
    spacing: Dp = 6.dp,
    shapeSize: Int = 60,
    backgroundColor: Color = JetTheme.colors.chipBackground,
    iconTint: Color = JetTheme.colors.textPrimary,
    iconSize: Dp = 24.dp,
    closeIconSize: Dp = 24.dp,
    textColor: Color = JetTheme.colors.textPrimary,
    textStyle: TextStyle = JetTypography.label,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    enabled: Boolean = false,
    loading: Boolean = false,
    selected: Boolean = false,
    closeAction: (() -> Unit)? = null,
    closeActionContentDescription: String? = null,
    onSelect: (String) -> Unit = {}
) {
    // Modifier order matters here. Outer padding comes before the background, so that margin stays
    // transparent. The background and the clip use the same shape. The clip comes before the
    // placeholder, so the shimmer keeps the rounded outline. The clickable comes last, so its
    // ripple is clipped as well. shapeSize is passed as a corner percentage, not as a dp radius.
    Box(
        modifier = modifier
            // While loading the chip keeps a minimum width and shows a shimmer
            .defaultMinSize(minWidth = if (loading) 80.dp else 0.dp)
            .padding(outerPadding)
            .background(backgroundColor, RoundedCornerShape(shapeSize))
            .clip(RoundedCornerShape(shapeSize))
            .placeholder(visible = loading, highlight = PlaceholderHighlight.shimmer())
            .clickable(enabled = enabled) { onSelect(id) },
        contentAlignment = alignment
    ) {
        // Inner padding lies inside the background, between its edge and the icon, label and close
        // button, which are all centered vertically.
        Row(
            modifier = Modifier.padding(innerPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon reuses the label as its content description. It is tinted with iconTint, so
            // a multicolor painter renders in a single color.
            if (icon != null) {
                Image(
                    painter = icon,
                    contentDescription = text,
                    modifier = Modifier
                        .padding(end = spacing)
                        .size(iconSize),
                    colorFilter = ColorFilter.tint(iconTint)
                )
            }
            // Only the font size and weight are taken from textStyle; its other attributes are not
            // applied here. The label stays on one line, and with the default overflow a long
            // label ends in an ellipsis.
            Text(
                text = text,
                color = textColor,
                fontSize = textStyle.fontSize,
                fontWeight = textStyle.fontWeight,
                overflow = overflow,
                maxLines = 1
            )
            if (closeAction != null) {
                // The close icon's tint comes from the theme and follows selected rather than
                // iconTint, so it changes with the selection state.
                val closeTint = if (selected) {
                    JetTheme.colors.textOnSelected
                } else {
                    JetTheme.colors.textPrimary
                }
                // The close icon has its own clickable, so a tap on it runs closeAction and is
                // consumed there instead of also reaching the chip's onSelect.
                Image(
                    painter = vectorToPainter(
                        ImageVector.vectorResource(R.drawable.ic_pie_functionality_close_circle_filled)
                    ),
                    contentDescription = closeActionContentDescription,
                    modifier = Modifier
                        .padding(start = spacing)
                        .size(closeIconSize)
                        .clickable { closeAction() },
                    colorFilter = ColorFilter.tint(closeTint)
                )
            }
        }
    }
}

/**
 * Adapts items whose icons are ImageVectors by turning each icon into a painter and rebuilding the
 * item, then passes everything on to jetHorizontalChipsPainter. Items without an icon stay without
 * one. Enabled state, close actions and their descriptions are carried over unchanged.
 */
@Composable
fun jetHorizontalChipsTrailing(
    trailingItems: ImmutableList<ChipItem<ImageVector>>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(6.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp),
    chipSize: DpSize = DpSize.Unspecified,
    outerPadding: PaddingValues = PaddingValues(),
    innerPadding: PaddingValues = PaddingValues(6.dp),
    edgePadding: PaddingValues = PaddingValues(),
    contentAlignment: Alignment = Alignment.CenterStart,
    spacing: Dp = 6.dp,
    shapeSize: Int = 60,
    selectedBackground: Color = JetTheme.colors.chipSelectedBackground,
    unselectedBackground: Color = JetTheme.colors.chipBackground,
    selectedContent: Color = JetTheme.colors.textOnSelected,
    unselectedContent: Color = JetTheme.colors.textPrimary,
    iconSize: Dp = 24.dp,
    closeIconSize: Dp = 24.dp,
    selectedTextColor: Color = JetTheme.colors.textOnSelected,
    textColor: Color = JetTheme.colors.textPrimary,
    textStyle: TextStyle = JetTypography.label,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    offsetSpec: OffsetSpec = OffsetSpec.FixedOffset(),
    loading: Boolean = false,
    onSelect: (String) -> Unit
) {
    // toImmutableList copies the mapped items into the list type that the painter row requires.
    jetHorizontalChipsPainter(
        painterItems = trailingItems.map { item ->
            ChipItem(
                id = item.id,
                text = item.text,
                icon = item.icon?.let { vectorToPainter(it) },
                isSelected = item.isSelected,
                isEnabled = item.isEnabled,
                closeAction = item.closeAction,
                closeActionContentDescription = item.closeActionContentDescription
            )
        }.toImmutableList(),
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        chipSize = chipSize,
        outerPadding = outerPadding,
        innerPadding = innerPadding,
        edgePadding = edgePadding,
        contentAlignment = contentAlignment,
        spacing = spacing,
        shapeSize = shapeSize,
        selectedBackground = selectedBackground,
        unselectedBackground = unselectedBackground,
        selectedContent = selectedContent,
        unselectedContent = unselectedContent,
        iconSize = iconSize,
        closeIconSize = closeIconSize,
        selectedTextColor = selectedTextColor,
        textColor = textColor,
        textStyle = textStyle,
        overflow = overflow,
        offsetSpec = offsetSpec,
        loading = loading,
        onSelect = onSelect
    )
}

/**
 * Builds a chip row whose icons come from a suspend provider per item, which returns an image URL
 * or null. Each item keeps its own URL state, which starts empty, and an effect fills it once the
 * provider returns; Coil then loads that URL and can also decode SVG. Chips here carry only id,
 * text, icon and selection. They therefore have no close button and take ChipItem's default
 * enabled state.
 */
@Composable
fun jetHorizontalChipsSelectable(
    chips: ImmutableList<ChipItem<suspend () -> String?>>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(6.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp),
    chipSize: DpSize = DpSize.Unspecified,
    outerPadding: PaddingValues = PaddingValues(),
    innerPadding: PaddingValues = PaddingValues(6.dp),
    edgePadding: PaddingValues = PaddingValues(),
    contentAlignment: Alignment = Alignment.CenterStart,
    spacing: Dp = 6.dp,
    shapeSize: Int = 60,
    selectedBackground: Color = JetTheme.colors.chipSelectedBackground,
    unselectedBackground: Color = JetTheme.colors.chipBackground,
    selectedContent: Color = JetTheme.colors.textOnSelected,
    unselectedContent: Color = JetTheme.colors.textPrimary,
    iconSize: Dp = 24.dp,
    selectedTextColor: Color = JetTheme.colors.textOnSelected,
    textColor: Color = JetTheme.colors.textPrimary,
    textStyle: TextStyle = JetTypography.label,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    placeholderRes: Int? = null,
    onSelect: (String) -> Unit,
    offsetSpec: OffsetSpec = OffsetSpec.FixedOffset(),
    loading: Boolean = false,
    skipIconLoading: Boolean = false
) {
    // One list state serves both the LazyRow and scrollWithAction, so the scroll effect moves this
    // same list.
    val listState = rememberLazyListState()

    LazyRow(
        modifier = modifier.padding(contentPadding),
        state = listState,
        horizontalArrangement = horizontalArrangement
    ) {
        // Each item's composition remembers its own iconUrl; an empty string means no URL is known
        // yet.
        itemsIndexed(chips) { index, item ->
            var iconUrl by remember { mutableStateOf("") }
            // With skipIconLoading set, every chip shows a plain gray painter and no image request
            // is built.
            val icon: Painter = if (skipIconLoading) {
                ColorPainter(Color.Gray)
            } else {
                // The request size is the icon size in pixels, so Coil decodes at display size.
                // For example, 24.dp at a density of 3 gives 72 pixels; toInt drops any fraction.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(iconUrl)
                    .crossfade(true)
                    .decoderFactory(SvgDecoder.Factory())
                    .size(with(LocalDensity.current) { iconSize.toPx() }.toInt())
                // When given, the placeholder drawable is shown while the image is loading.
                if (placeholderRes != null) {
                    request.placeholder(placeholderRes)
                }
                // Crop scaling fills the icon bounds and cuts off whatever falls outside the
                // icon's aspect ratio.
                rememberAsyncImagePainter(model = request.build(), contentScale = ContentScale.Crop)
            }
            // The icon URL is resolved lazily by the item's suspend provider
            LaunchedEffect(item.text) {
                // The effect is keyed on the item's text, so the provider runs again whenever the
                // text changes. A null result is stored as an empty string.
                iconUrl = item.icon?.invoke() ?: ""
            }
            // A single chip is both first and last, so it gets both edge paddings.
            val isFirst = index == 0
            val isLast = index == chips.size - 1
            // Edge padding is added only before the first chip and after the last, which insets
            // the row's ends without widening the gaps between chips. Start and end are resolved
            // as in a left-to-right layout, whatever the current direction.
            Box(
                modifier = Modifier.padding(
                    start = if (isFirst) edgePadding.calculateStartPadding(LayoutDirection.Ltr) else 0.dp,
                    end = if (isLast) edgePadding.calculateEndPadding(LayoutDirection.Ltr) else 0.dp
                )
            ) {
                // The chip is rebuilt with the resolved painter in place of the provider, so
                // drawChip receives the same item type as in the painter row.
                drawChip(
                    item = ChipItem(
                        id = item.id,
                        text = item.text,
                        icon = icon,
                        isSelected = item.isSelected
                    ),
                    size = chipSize,
                    contentAlignment = contentAlignment,
                    outerPadding = outerPadding,
                    innerPadding = innerPadding,
                    spacing = spacing,
                    shapeSize = shapeSize,
                    selectedBackground = selectedBackground.value.toLong(),
                    unselectedBackground = unselectedBackground.value.toLong(),
                    selectedContent = selectedContent.value.toLong(),
                    unselectedContent = unselectedContent.value.toLong(),
                    iconSize = iconSize,
                    selectedTextColor = selectedTextColor.value.toLong(),
                    textColor = textColor.value.toLong(),
                    textStyle = textStyle,
                    overflow = overflow,
                    loading = loading,
                    onSelect = onSelect
                )
            }
        }
    }

    // indexOfFirst returns -1 when no chip is selected, and scrollWithAction then does nothing.
    scrollWithAction(
        listState = listState,
        index = chips.indexOfFirst { it.isSelected },
        offsetSpec = offsetSpec
    )
}

/**
 * Lays out chips whose icons are already painters, with one drawChip call per item in a LazyRow,
 * then scrolls toward the first selected item. Items are drawn as given, so enabled state, close
 * actions and close descriptions come straight from each ChipItem.
 */
@Composable
fun jetHorizontalChipsPainter(
    painterItems: ImmutableList<ChipItem<Painter>>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(6.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp),
    chipSize: DpSize = DpSize.Unspecified,
    outerPadding: PaddingValues = PaddingValues(),
    innerPadding: PaddingValues = PaddingValues(6.dp),
    edgePadding: PaddingValues = PaddingValues(),
    contentAlignment: Alignment = Alignment.CenterStart,
    spacing: Dp = 6.dp,
    shapeSize: Int = 60,
    selectedBackground: Color = JetTheme.colors.chipSelectedBackground,
    unselectedBackground: Color = JetTheme.colors.chipBackground,
    selectedContent: Color = JetTheme.colors.textOnSelected,
    unselectedContent: Color = JetTheme.colors.textPrimary,
    iconSize: Dp = 24.dp,
    closeIconSize: Dp = 24.dp,
    selectedTextColor: Color = JetTheme.colors.textOnSelected,
    textColor: Color = JetTheme.colors.textPrimary,
    textStyle: TextStyle = JetTypography.label,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    offsetSpec: OffsetSpec = OffsetSpec.FixedOffset(),
    loading: Boolean = false,
    onSelect: (String) -> Unit
) {
    val listState = rememberLazyListState()

    LazyRow(
        modifier = modifier.padding(contentPadding),
        state = listState,
        horizontalArrangement = horizontalArrangement
    ) {
        itemsIndexed(painterItems) { index, item ->
            val isFirst = index == 0
            // The first and last positions are measured against the full list, so when the row is
            // scrolled, only the chips at the true ends get the edge inset.
            val isLast = index == painterItems.size - 1
            Box(
                modifier = Modifier.padding(
                    start = if (isFirst) edgePadding.calculateStartPadding(LayoutDirection.Ltr) else 0.dp,
                    end = if (isLast) edgePadding.calculateEndPadding(LayoutDirection.Ltr) else 0.dp
                )
            ) {
                // Colors are passed as the Long form of their packed value, and drawChip turns
                // them back into the same Color.
                drawChip(
                    item = item,
                    size = chipSize,
                    contentAlignment = contentAlignment,
                    outerPadding = outerPadding,
                    innerPadding = innerPadding,
                    spacing = spacing,
                    shapeSize = shapeSize,
                    selectedBackground = selectedBackground.value.toLong(),
                    unselectedBackground = unselectedBackground.value.toLong(),
                    selectedContent = selectedContent.value.toLong(),
                    unselectedContent = unselectedContent.value.toLong(),
                    iconSize = iconSize,
                    closeIconSize = closeIconSize,
                    selectedTextColor = selectedTextColor.value.toLong(),
                    textColor = textColor.value.toLong(),
                    textStyle = textStyle,
                    overflow = overflow,
                    loading = loading,
                    onSelect = onSelect
                )
            }
        }
    }

    scrollWithAction(
        listState = listState,
        index = painterItems.indexOfFirst { it.isSelected },
        offsetSpec = offsetSpec
    )
}

/**
 * Animates the list so the item at index is scrolled into place, offset by the spec's distance in
 * pixels. It acts only for a FixedOffset spec and a non-negative index; other spec kinds are
 * ignored. The effect is keyed on index alone, so a new selection runs the scroll again, while a
 * change in offset alone does not restart it.
 */
@SuppressLint("ComposableNaming")
@Composable
private fun scrollWithAction(listState: LazyListState, index: Int, offsetSpec: OffsetSpec) {
    val spec = offsetSpec
    if (spec is OffsetSpec.FixedOffset && index >= 0) {
        // The offset is converted from dp to whole pixels; for example, 10.dp at a density of 2.5
        // gives 25 pixels. A positive value scrolls further forward, moving the item that many
        // pixels past the list's start edge.
        val px = with(LocalDensity.current) { spec.offset.toPx() }.toInt()
        LaunchedEffect(index) {
            listState.animateScrollToItem(index, px)
        }
    }
}

/**
 * Remembers the painter for the given vector, so recompositions reuse it instead of building a new
 * one.
 */
@Composable
private fun vectorToPainter(vector: ImageVector): Painter =
    rememberVectorPainter(vector)
