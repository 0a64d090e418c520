/*
 * Semantics block that passes its receiver to h3.v_2.x on each call.
 */
package orderdetails.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object ClearSemanticsAction: Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        h3.v_2.x(receiver)
    }

}
