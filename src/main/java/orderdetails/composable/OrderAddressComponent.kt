/*
 * Renders the address section of an order from a CollectionUiModel. It shows one of three things:
 * a delivery address with optional notes, a collection address with a map button, or a shimmer
 * placeholder while the model is still empty. OrderAddressContent draws a title for non-empty
 * models and hands the body to private composables. Those composables share DetailsLine for their
 * icon-plus-text rows. Long text is shortened by character count in ellipsize, not by the layout,
 * so it already ends in "..." before it is measured.
 */
package orderdetails.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.dialogs.primaryButton
import app.dialogs.secondaryButton
import app.dropdown.Size2 as ButtonSize
import app.bottomsheet.CollectionUiModel
import app.bottomsheet.CollectionUiModel.CollectionAddressUiModel
import app.bottomsheet.CollectionUiModel.CollectionAddressUiModel.CollectionAddressButton
import app.bottomsheet.CollectionUiModel.DeliveryAddressUiModel
import app.bottomsheet.CollectionUiModel.EmptyCollectionUiModel
import app.resources.DrawableIds
import app.theme.AppTheme
import app.theme.size

/**
 * The elevated flag only changes the top padding: medium when elevated, extraSmall otherwise. Side
 * and bottom padding stay fixed.
 */
@Composable
internal fun OrderAddressContent(
    uiModel: CollectionUiModel,
    elevated: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(color = AppTheme.colors.surface)
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacings.medium.size,
                top = if (elevated) AppTheme.spacings.medium.size else AppTheme.spacings.extraSmall.size,
                end = AppTheme.spacings.medium.size,
                bottom = AppTheme.spacings.small.size
            ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.regular.size)
    ) {
        // This uses an equality check against EmptyCollectionUiModel, so the placeholder shows
        // without a title line. Every other model supplies a string resource for its title.
        if (uiModel != EmptyCollectionUiModel) {
            Text(
                text = stringResource(uiModel.title),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("order_delivery_title"),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.titleSmall
            )
        }

        // Each model type maps to exactly one body. For the delivery and collection cases the
        // title has already been drawn above.
        when (uiModel) {
            is DeliveryAddressUiModel -> {
                DeliveryDetails(uiModel)
            }

            is CollectionAddressUiModel -> {
                CollectionDetails(uiModel)
            }

            is EmptyCollectionUiModel -> {
                Loading()
            }
        }
    }
}

@Composable
private fun Loading() {
    // Two rounded shimmer bars of fixed size, 180 by 36 dp and 230 by 24 dp, fill the space while
    // the data loads. Their sizes do not depend on the text they replace.
    Column(
        Modifier
            .background(color = AppTheme.colors.surface)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.regular.size)
    ) {
        Spacer(
            Modifier
                .height(36.dp)
                .width(180.dp)
                .background(
                    brush = shimmerBrush(),
                    shape = AppTheme.shapes.small
                )
        )

        Spacer(
            Modifier
                .height(24.dp)
                .width(230.dp)
                .background(
                    brush = shimmerBrush(),
                    shape = AppTheme.shapes.small
                )
        )
    }
}

@Composable
private fun CollectionDetails(
    address: CollectionAddressUiModel
) {
    val padding = AppTheme.spacings.compact.size
    Column(
        verticalArrangement = Arrangement.spacedBy(padding)
    ) {
        DetailsLine(
            icon = DrawableIds.ic_pie_location_location_restaurant,
            text = address.address,
            maxChars = 64,
            testTag = "order_collection_address_text",
            modifier = Modifier.testTag("order_collection_address")
        )

        // The context is read here because LocalContext.current is only readable during
        // composition. The onClick lambdas below run later, outside composition, so they use this
        // captured value.
        val context = LocalContext.current
        // The two branches differ only in button style and test tag. In both, the button's action
        // receives the captured context and its label comes from a string resource on the button
        // type.
        when (address.buttonType) {
            is CollectionAddressButton.PrimaryMapButton ->
                primaryButton(
                    onClick = { address.buttonType.action(context) },
                    size = ButtonSize.MEDIUM,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("order_collection_button"),
                    text = stringResource(address.buttonType.label),
                    icon = ImageVector.vectorResource(DrawableIds.ic_pie_location_geolocation)
                )

            is CollectionAddressButton.SecondaryMapButton -> {
                secondaryButton(
                    onClick = { address.buttonType.action(context) },
                    size = ButtonSize.MEDIUM,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("order_collected_button"),
                    text = stringResource(address.buttonType.label),
                    icon = ImageVector.vectorResource(DrawableIds.ic_pie_location_geolocation)
                )
            }
        }
    }
}

@Composable
private fun DeliveryDetails(address: DeliveryAddressUiModel) {
    // Delivery rows use regular spacing, while collection rows use the tighter compact spacing.
    val padding = AppTheme.spacings.regular.size
    Column(
        verticalArrangement = Arrangement.spacedBy(padding)
    ) {
        DetailsLine(
            icon = DrawableIds.ic_pie_location_location_pin_user,
            text = address.address,
            maxChars = 64,
            testTag = "order_delivery_address_text",
            modifier = Modifier.testTag("order_delivery_address")
        )

        // The notes row appears only when deliveryNotes is non-null. An empty string is not null,
        // so it would still draw a row containing just the icon. Notes are allowed 200 characters,
        // against 64 for addresses.
        address.deliveryNotes?.let { deliveryNotes ->
            DetailsLine(
                icon = DrawableIds.ic_pie_restaurant_order,
                text = deliveryNotes,
                maxChars = 200,
                testTag = "order_delivery_notes_text",
                modifier = Modifier.testTag("order_delivery_notes")
            )
        }
    }
}

/**
 * The icon has no content description, so accessibility services read only the text. The testTag
 * parameter goes on the Text, while the caller's modifier, carrying its own tag, goes on the Row.
 * Tests can therefore find the row and its text separately.
 */
@Composable
private fun DetailsLine(
    @DrawableRes icon: Int,
    text: String,
    maxChars: Int,
    testTag: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.compact.size)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.textPrimary
        )

        Text(
            text = text.ellipsize(maxChars),
            modifier = Modifier.testTag(testTag),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyMedium
        )
    }
}

/**
 * The result is never longer than maxLength. For example, with maxLength 64 a 70-character string
 * keeps its first 61 characters plus "...", giving 64. A string of exactly 64 characters is
 * returned unchanged. maxLength must be at least 3, or the substring end would be negative and the
 * call would throw.
 */
private fun String.ellipsize(maxLength: Int) =
    if (length > maxLength) {
        substring(0, maxLength - 3) + "..."
    } else {
        this
    }
