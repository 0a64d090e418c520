package address.di

import com.renvalio.addressbook.ui.address.ui.activity.AddressActivity
import com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment

/**
 * Injects the address screen's activity and its form fragment.
 */
interface AddressComponent {

    fun inject(activity: AddressActivity)

    fun inject(fragment: AddressFragment)
}
