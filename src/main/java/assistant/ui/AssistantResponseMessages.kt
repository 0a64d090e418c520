/*
 * Renders each kind of assistant reply in the chat, with every kind built on AssistantAnswer: the
 * answer's text, plus a kind-specific extra slot under it. Picks are ChoiceRows that respond only
 * while isEnabled, and callbacks get the picked item with its index in its list. The shared
 * jumpToBottom counter is passed down to the parts that change the message's height. A generic
 * card, a menu item row and HTML text with link callbacks stand on their own.
 */
package assistant.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import com.privomex.assistant.model.AssistantArgs.DisplayItemListSelectionData
import com.privomex.assistant.model.OrderDetails
import com.privomex.assistant.model.ProductSearchItemResult
import com.privomex.assistant.model.Retailer
import com.privomex.assistant.model.SuggestedAction
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.model.consumerhelp.ConsumerHelpItem
import com.privomex.assistant.model.consumerhelp.DisplayUserItemSelectionData
import com.privomex.assistant.model.display.DisplayMenuItem
import com.privomex.assistant.sdk.model.DisplayMessage
import format.PriceFormatter
import java.util.Locale

/**
 * An answer's text, typed out while it is the newest message and not yet shown, with what the
 * answer offers under it once the text stands. Older answers show both at once.
 */
@Composable
internal fun AssistantAnswer(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    jumpToBottom: MutableState<Long>,
    extra: (@Composable () -> Unit)? = null,
) {
    // The 8dp padding here surrounds the whole answer, including whatever the extra slot adds.
    Row(modifier = Modifier.padding(8.dp)) {
        // Traced flags: a new enabled message (isAnimated false) starts with visible false and
        // showAvatar true. After onComplete sets isAnimated on the message object, it is visible
        // true and showAvatar false. A disabled message is visible true at once whatever
        // isAnimated is. Since the flag lives on the message, a completed animation is not
        // replayed on recomposition.
        AnimatedAssistantContentMessage(
            visible = displayMessage.isAnimated || !isEnabled,
            showAvatar = !displayMessage.isAnimated && isEnabled,
            messageText = displayMessage.response.message,
            onComplete = { displayMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
            extra = extra,
        )
    }
}

/**
 * When disabled, the row still shows its text but ignores taps. The padding comes after clickable,
 * so the touch area includes the 8dp above and below.
 */
@Composable
private fun ChoiceRow(text: String, enabled: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 8.dp),
        color = JetTheme.colors.contentDefault,
        style = JetTheme.typography.body,
    )
}

/**
 * A disabled message shows no suggested actions at all, not inactive ones.
 */
@Composable
fun AssistantConversationMessage(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    response: UserAssistantResponse.Message,
    jumpToBottom: MutableState<Long>,
    onAction: (SuggestedAction) -> Unit,
) {
    AssistantAnswer(isEnabled, displayMessage, jumpToBottom) {
        if (isEnabled) SuggestedActionList(response.actions, onAction, jumpToBottom)
    }
}

@Composable
fun AssistantRetailerSearchMessage(
    isEnabled: Boolean,
    jumpToBottom: MutableState<Long>,
    displayMessage: DisplayMessage.Assistant,
    response: UserAssistantResponse.RetailerSearchResponse,
    onClick: (Retailer, Int) -> Unit,
) {
    AssistantAnswer(isEnabled, displayMessage, jumpToBottom) {
        Column {
            // The index passed on is the retailer's position in response.retailers.
            response.retailers.forEachIndexed { index, retailer -> RetailerCard(onClick, retailer, index) }
        }
    }
}

@Composable
fun AssistantProductSearchMessage(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    response: UserAssistantResponse.ProductSearchResponse,
    onRetailerClick: (Retailer, Int) -> Unit,
    onClick: (Retailer, ProductSearchItemResult, Int) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    AssistantAnswer(isEnabled, displayMessage, jumpToBottom) {
        Column {
            // Each result shows its retailer card followed by its products. The retailer index
            // counts results, and productIndex restarts at 0 for each retailer, so a product is
            // identified by the retailer together with productIndex.
            response.results.results.forEachIndexed { index, result ->
                RetailerCard(onRetailerClick, result.retailer, index)
                result.productSearchItemResults.forEachIndexed { productIndex, product ->
                    ChoiceRow(product.productName, isEnabled) { onClick(result.retailer, product, productIndex) }
                }
            }
        }
    }
}

/**
 * Shared by the reorder and order enquiry messages. Each row is labelled with orderNumber, or
 * orderId when that is null, or an empty label when both are null.
 */
@Composable
private fun OrderList(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    orders: List<OrderDetails>,
    onClick: (OrderDetails, Int) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    AssistantAnswer(isEnabled, displayMessage, jumpToBottom) {
        AssistantMessageBubble(position = ItemPosition.LAST) {
            orders.forEachIndexed { index, order ->
                ChoiceRow(order.orderNumber ?: order.orderId.orEmpty(), isEnabled) { onClick(order, index) }
            }
        }
    }
}

/**
 * Differs from OrderEnquiryMessage only in reading response.orders.
 */
@Composable
fun showAssistantReorderMessage(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    response: UserAssistantResponse.ReorderResponse,
    onClick: (OrderDetails, Int) -> Unit,
    jumpToBottom: MutableState<Long>,
) = OrderList(isEnabled, displayMessage, response.orders, onClick, jumpToBottom)

/**
 * Reads the orders from response.history.orders.
 */
@Composable
fun OrderEnquiryMessage(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    response: UserAssistantResponse.OrderEnquiryResponse,
    onClick: (OrderDetails, Int) -> Unit,
    jumpToBottom: MutableState<Long>,
) = OrderList(isEnabled, displayMessage, response.history.orders, onClick, jumpToBottom)

/**
 * The items the user can pick from; picking one sends it as the selection.
 */
@Composable
fun AssistantHelpItemListSelectorMessage(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    response: UserAssistantResponse.MessageWithItemSelection,
    onItemsSelected: (DisplayItemListSelectionData) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    AssistantAnswer(isEnabled, displayMessage, jumpToBottom) {
        AssistantMessageBubble(position = ItemPosition.LAST) {
            // All text lines of the message come first, then the selectable items under them in
            // the same bubble.
            response.messages.forEach { Text(it, color = JetTheme.colors.contentDefault, style = JetTheme.typography.body) }
            response.items.forEach { item ->
                ChoiceRow(item.name, isEnabled) {
                    // A tap sends a selection holding only the tapped item, though that item
                    // carries its whole sub-item tree.
                    onItemsSelected(DisplayItemListSelectionData(listOf(item.toSelectionData())))
                }
            }
        }
    }
}

/**
 * Recursive: id and name are kept, and subItems are converted the same way at every depth.
 */
private fun ConsumerHelpItem.toSelectionData(): DisplayUserItemSelectionData =
    DisplayUserItemSelectionData(id, name, subItems.map { it.toSelectionData() })

@Composable
fun UnknownMessageCard(
    title: String,
    icon: Int,
    buttonLabel: String,
    onClick: () -> Unit,
) {
    // The card takes 90% of the available width, with the icon and title in one row and the button
    // below them.
    ElevatedCard(
        modifier = Modifier.padding(8.dp).fillMaxWidth(0.9f),
        colors = CardDefaults.elevatedCardColors(containerColor = JetTheme.colors.surface),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is a drawable resource id and is marked decorative, so only the title
            // describes the card to accessibility services.
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
            Text(title, modifier = Modifier.padding(start = 8.dp), color = JetTheme.colors.contentDefault, style = JetTheme.typography.body)
        }
        TextButton(onClick = onClick) { Text(buttonLabel) }
    }
}

@Composable
fun InstantMenuItemCard(item: DisplayMenuItem) {
    // The name takes the remaining width, which keeps the price at the row's end, and the price is
    // formatted in the device's default locale when composed.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(
            "${item.quantity} x ${item.name}",
            modifier = Modifier.weight(1f),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.body,
        )
        Text(PriceFormatter.format(item.price, Locale.getDefault()), color = JetTheme.colors.contentDefault, style = JetTheme.typography.body)
    }
}

/**
 * Text given as HTML; a tapped link hands on its address.
 */
@Composable
fun HtmlText(
    text: String,
    color: Color,
    style: TextStyle,
    onLinkClick: (String) -> Unit,
) {
    // Only URL links are passed to onLinkClick, as their address. Any other link annotation
    // matches no branch and so does nothing.
    Text(
        AnnotatedString.fromHtml(text, linkInteractionListener = { link -> (link as? LinkAnnotation.Url)?.let { onLinkClick(it.url) } }),
        color = color,
        style = style,
    )
}
