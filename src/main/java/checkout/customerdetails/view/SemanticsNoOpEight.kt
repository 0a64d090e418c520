package checkout.customerdetails.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as y_2

/**
 * Receiver is never read or modified, so calling it has no effect.
 */
object SemanticsNoOpEight : Function1<y_2, Unit> {
    override fun invoke(semantics: y_2) {
    }
}
