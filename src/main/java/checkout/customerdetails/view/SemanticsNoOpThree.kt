package checkout.customerdetails.view

import h3.y_2

/**
 * Empty body; being an object, it holds no state between calls.
 */
object SemanticsNoOpThree : Function1<y_2, Unit> {
    override fun invoke(semantics: y_2) {
    }
}
