package checkout.customerdetails.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as y_2

/**
 * Empty body; being an object, it holds no state between calls.
 */
object SemanticsNoOpThree : Function1<y_2, Unit> {
    override fun invoke(semantics: y_2) {
    }
}
