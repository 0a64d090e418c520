package addressbook

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * What the address book does with a successful result of the address screen it opened: it loads
 * the book again, so the added, changed or deleted address shows.
 */
class AddressBookCountryConfig {

    val resultHandler: (Intent?, AppCompatActivity, AddressBookViewModel) -> Unit =
        { _, _, viewModel -> viewModel.onAddressAdded() }
}
