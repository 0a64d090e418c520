/*
 * Fills a lazy list with the order details content by adding, in order, the header, stacked
 * notifications, scroll-behaviour item and body. The builder holds the shared Compose states. It
 * reads their current values while building and gives the header and notifications lambdas that
 * write back into those same states. So a body height reported by the notifications reaches the
 * header only when the content is built again.
 */
package orderdetails.composable

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.bottomsheet.OrderDetailsScrollBehaviour
import app.bottomsheet.SectionUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LazyListContentBuilder(
    private val title: String,
    private val headerItem: @Composable (height: x3.h_2, modifier: Modifier, titleModifier: Modifier, handleBarModifier: Modifier) -> Unit,
    private val isScrollable: Boolean,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val itemProvider: a1.m_2,
    private val content: @Composable (modifier: Modifier) -> Unit,
    private val sections: sv0.c_2<SectionUiModel>,
    private val onClick: (String) -> Unit,
    private val footer: @Composable () -> Unit,
    private val scrollPercentState: MutableState<Int?>,
    private val bodyHeightState: MutableState<Int?>,
    private val isSheetExpandedState: State<Boolean>,
    private val sheetBehaviourState: MutableState<OrderDetailsScrollBehaviour?>,
    private val headerHeightState: MutableState<Int?>,
    private val booleanState: MutableState<Boolean?>,
    private val coroutineScope: CoroutineScope,
) : Function1<LazyListScope, Unit> {
    /**
     * Lets the builder stand in for a LazyListScope content lambda.
     */
    override fun invoke(scope: LazyListScope) {
        buildLazyContent(scope)
    }

    fun buildLazyContent(scope: LazyListScope) {
        // The header receives the current state values plus callbacks to store a scroll percent or
        // the boolean flag. The scroll-to-top call launches on coroutineScope and returns at once.
        orderDetailsHeader(
            scope,
            title,
            headerItem,
            isScrollable,
            scrollPercentState.getScrollPercentState(),
            { scrollPercentState.setScrollPercentState(it) },
            listState,
            bodyHeightState.getBodyHeightState(),
            isSheetExpandedState.isSheetExpanded(),
            sheetBehaviourState.getSheetBehaviourState(),
            headerHeightState.getHeaderHeightState(),
            itemProvider,
            { booleanState.setBooleanState(it) },
            // Scrolls the list back to its first item.
            { coroutineScope.launch { listState.k(0) } },
        )
        // Writes the measured body height into bodyHeightState, which the header call above reads.
        orderDetailsStackedNotifications(
            scope,
            content,
            { bodyHeightState.setBodyHeightState(it) },
        )
        // Gets the sheet behaviour read-only, with no callback to change it.
        orderDetailsScrollBehaviourItem(
            scope,
            sheetBehaviourState.getSheetBehaviourState(),
            itemProvider,
        )
        // The body takes the sections, onClick and footer unchanged.
        orderDetailsBody(
            scope,
            sections,
            itemProvider,
            onClick,
            footer,
        )
    }
}
