package checkout.customerdetails.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as y_2

/**
 * Leaves the receiver untouched, so no semantics are added by this block.
 */
object SemanticsNoOpOne : Function1<y_2, Unit> {
    override fun invoke(semantics: y_2) {
    }
}
