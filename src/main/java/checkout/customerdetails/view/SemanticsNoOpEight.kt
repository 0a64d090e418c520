/*
 * A semantics block that leaves its receiver unchanged, so no accessibility properties are added.
 */
package checkout.customerdetails.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
object SemanticsNoOpEight : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
