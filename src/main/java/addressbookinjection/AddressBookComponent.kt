package addressbookinjection

import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment

/**
 * Injects the address book activity and its fragment.
 */
internal interface AddressBookComponent {

    fun inject(activity: AddressBookActivity)

    fun inject(fragment: AddressBookFragment)
}
