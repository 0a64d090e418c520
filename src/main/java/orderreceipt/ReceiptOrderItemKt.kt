/*
 * Renders one line of an order receipt: a quantity column, then the item name and price, with its
 * sub-items and accessories either listed one per row with prices or folded into a summary line
 * under the name. ReceiptOrderItem chooses the mode through showSubItems. The detailed path calls
 * ReceiptOrderSubItemWithPrice for each entry, while the compact path calls
 * ReceiptOrderSubItemsOverview, which builds its text with getOverview. The row index is appended
 * to the test tags so each receipt line can be found on its own.
 */
package orderreceipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.bottomsheet.MenuItemUiModel
import app.bottomsheet.MenuSubItemUiModel
import app.theme.JetTheme
import kotlinx.collections.immutable.ImmutableList
import app.orders.OrderReviewStrings

/**
 * Lays out one receipt item, where showSubItems decides both which total is printed and whether
 * extras appear as priced rows or as a summary; item notes are shown in both modes.
 */
@Composable
fun ReceiptOrderItem(
    uiModel: MenuItemUiModel,
    index: Int,
    showSubItems: Boolean,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 16.dp,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.small),
        verticalAlignment = Alignment.Top,
    ) {
        // The quantity cell is sized by horizontalPadding, so every row's quantity column has the
        // same width and the names line up.
        Text(
            text = uiModel.quantity.toString(),
            modifier = Modifier
                .width(horizontalPadding)
                .testTag("receipt_menu_quantity${index}"),
            color = JetTheme.colors.primary,
            style = JetTheme.typography.bodyMedium,
        )

        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.medium),
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1f lets the name column take the leftover width, which pushes the price
                // to the right edge.
                Column(modifier = Modifier.weight(weight = 1f)) {
                    Text(
                        text = uiModel.name,
                        modifier = Modifier.testTag("receipt_menu_name${index}"),
                        color = JetTheme.colors.primary,
                        style = JetTheme.typography.bodyMedium,
                    )

                    // In compact mode, sub-items and item-level accessories each get their own
                    // summary line, one for each non-null list.
                    if (!showSubItems) {
                        uiModel.subItems?.let { subItems ->
                            ReceiptOrderSubItemsOverview(subItems)
                        }
                        uiModel.accessories?.let { accessories ->
                            ReceiptOrderSubItemsOverview(accessories)
                        }
                    }
                }
                // In detailed mode the extras carry their own prices below, so total is shown; in
                // compact mode they are folded in and totalWithSubItems is shown instead.
                Text(
                    text = if (showSubItems) uiModel.total else uiModel.totalWithSubItems,
                    modifier = Modifier
                        .defaultMinSize(minWidth = 52.dp)
                        .testTag("receipt_menu_total_price${index}"),
                    color = JetTheme.colors.primary,
                    textAlign = TextAlign.End,
                    style = JetTheme.typography.bodyMedium,
                )
            }

            if (showSubItems) {
                uiModel.subItems?.forEach { subItem ->
                    ReceiptOrderSubItemWithPrice(subItem, index = index, isNested = false)

                    // A sub-item's accessories follow directly after it and are marked nested, so
                    // they render through the sub-item label format.
                    subItem.accessories?.forEach { accessory ->
                        ReceiptOrderSubItemWithPrice(accessory, index = index, isNested = true)
                    }
                }

                // Item-level accessories come after all sub-items and are not nested.
                uiModel.accessories?.forEach { accessory ->
                    ReceiptOrderSubItemWithPrice(accessory, index = index, isNested = false)
                }
            }

            uiModel.itemNotes?.let { notes ->
                LogEvent(content = notes, testTagIndex = index)
            }
        }
    }
}

/**
 * Draws one priced extra row: isNested wraps the name in the orders_label_subitem string, and
 * otherwise the plain toString() is shown.
 */
@Composable
private fun ReceiptOrderSubItemWithPrice(subItem: MenuSubItemUiModel, index: Int, isNested: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.medium),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = if (isNested) {
                stringResource(OrderReviewStrings.orders_label_subitem, subItem.toString())
            } else {
                subItem.toString()
            },
            modifier = Modifier
                .weight(weight = 1f)
                .testTag("receipt_menu_sub_item_name${index}"),
            color = JetTheme.colors.secondary,
            style = JetTheme.typography.bodySmall,
        )
        // An empty total still produces a cell with the 52dp minimum width, which keeps names
        // aligned with the priced rows.
        Text(
            text =
                if (subItem.total.isNotEmpty()) {
                    subItem.total
                } else {
                    ""
                },
            modifier = Modifier
                .defaultMinSize(minWidth = 52.dp)
                .testTag("receipt_menu_sub_item_total_price${index}"),
            color = JetTheme.colors.secondary,
            textAlign = TextAlign.End,
            style = JetTheme.typography.bodySmall,
        )
    }
}

/**
 * When any sub-item has accessories, the summary names only those accessories and leaves the
 * sub-items out; otherwise it names the sub-items. For example, sub-item X with no accessories and
 * sub-item Y with accessory Z produce just "Z".
 */
@Composable
private fun ReceiptOrderSubItemsOverview(subItems: ImmutableList<MenuSubItemUiModel>) {
    val allAccessories = subItems.flatMap { subItem ->
        subItem.accessories ?: listOf()
    }
    if (allAccessories.isNotEmpty()) {
        Text(
            text = allAccessories.getOverview(),
            modifier = Modifier.fillMaxWidth().testTag("receipt_menu_sub_item_accessories_overview"),
            color = JetTheme.colors.secondary,
            style = JetTheme.typography.bodySmall,
        )
    } else {
        Text(
            text = subItems.getOverview(),
            modifier = Modifier.fillMaxWidth().testTag("receipt_menu_sub_items_overview"),
            color = JetTheme.colors.secondary,
            style = JetTheme.typography.bodySmall,
        )
    }
}

// Joins up to four names; longer lists end with a count of the remaining items.
@Composable private fun List<MenuSubItemUiModel>.getOverview(): String {
    // reduceIndexed starts with the first name as the accumulator and visits from index 1, and it
    // throws on an empty list, so the caller must pass at least one entry. With A to E, indexes 1
    // and 2 build "A, B, C". Index 3 is not last, so the plural text for 5 - 3 = 2 is appended,
    // and index 4 falls to else. With exactly four entries, index 3 is last and D is joined
    // instead.
    return this.map { subItem -> subItem.toString() }
        .reduceIndexed { index, acc, subItem ->
            val isLastElement = index == this.size - 1
            when {
                index < 3 && !isLastElement -> "$acc, $subItem"
                index <= 3 && isLastElement -> "$acc, $subItem"
                // This branch is reached only when index 3 is not last, and the count covers this
                // element and every one after it.
                index == 3 -> {
                    val multipleSubItemsDescription =
                        pluralStringResource(
                            OrderReceiptStrings.orders_receipt_multiple_sub_items_description,
                            this.size - index,
                            (this.size - index).toString()
                        )
                    "$acc $multipleSubItemsDescription"
                }
                else -> acc
            }
        }
}
