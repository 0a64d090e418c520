package checkout.customerdetails.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as y_2

/**
 * Same empty behaviour as the other SemanticsNoOp objects in this package.
 */
object SemanticsNoOpSeven : Function1<y_2, Unit> {
    override fun invoke(semantics: y_2) {
    }
}
