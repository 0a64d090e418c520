/*
 * Builds the top of a menu item card: an optional thumbnail next to a column holding a title and a
 * price line. The title comes from the item's quantity and display name. The price line uses the
 * caller's price, or falls back to the item's own price with a "from" prefix. Both texts use the
 * theme text color, with titleSmall for the title and bodySmall for the price.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import format.PriceFormatter
import app.order.text.getDisplayName
import app.theme.JetTheme
import com.privomex.assistant.sdk.assistant.ui.ItemImage
import com.privomex.assistant.sdk.model.EditableMenuItem
import java.util.Locale

/**
 * Menu item header.
 */
@Composable
fun MenuItemHeader(
    editableItem: EditableMenuItem,
    price: Double,
    modifier: Modifier = Modifier,
) {
    // With quantity 3 and display name "Burger" the title reads "3 x Burger". A quantity of 1, 0
    // or below shows the bare display name.
    val displayTitle = if (editableItem.quantity > 1) {
        "${editableItem.quantity} x ${editableItem.getDisplayName()}"
    } else {
        editableItem.getDisplayName()
    }

    Row(
        modifier = modifier
            .padding(top = 4.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // The image is drawn only when imagePath is non-null; otherwise the text column starts at
        // the row's left edge. It is capped at 80dp in each dimension and has 16dp end padding.
        editableItem.imagePath?.let { imagePath ->
            ItemImage(
                imagePath = imagePath,
                contentDescription = editableItem.name,
                imageModifier = Modifier
                    .padding(end = 16.dp)
                    .heightIn(max = 80.dp)
                    .widthIn(max = 80.dp),
            )
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
        ) {
            // Aligned to the start so that a short title stays left in the full-width column.
            Text(
                text = displayTitle,
                modifier = Modifier.align(Alignment.Start),
                color = JetTheme.colors.text,
                style = JetTheme.typography.titleSmall,
            )
            // Any price above zero is shown as given. Zero or a negative price falls back to the
            // item's base price with a "from" prefix. For example, price 0 and item price 5.5
            // gives "from " followed by 5.5 as formatted. Formatting is fixed to Locale.UK,
            // whatever the device locale is.
            val itemPrice = if (price > 0) {
                PriceFormatter.format(price, Locale.UK)
            } else {
                "from ${PriceFormatter.format(editableItem.price, Locale.UK)}"
            }
            Text(
                text = itemPrice,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.Start),
                color = JetTheme.colors.text,
                style = JetTheme.typography.bodySmall,
            )
        }
    }
}
