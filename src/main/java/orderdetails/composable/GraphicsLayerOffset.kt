/*
 * Graphics-layer block that passes the sum of layer.k1() and listState.t() to layer.g each time it
 * runs.
 */
package orderdetails.composable

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerOffset(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.g(layer.k1() + listState.t())
    }
}
