/*
 * A fragment-manager supplier that always returns null, used as a default.
 */
package checkout.customerdetails.view

import androidx.fragment.app.FragmentManager

internal object VoidSupplier : () -> FragmentManager? {
    override fun invoke(): FragmentManager? {
        return null
    }
}
