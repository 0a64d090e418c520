package checkout.customerdetails.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as y_2

/**
 * Adds nothing to the given semantics receiver; one shared stateless instance.
 */
object SemanticsNoOpFour : Function1<y_2, Unit> {
    override fun invoke(semantics: y_2) {
    }
}
