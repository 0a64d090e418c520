package address.errors

import android.content.res.Resources
import com.renvalio.app.R

/** The messages the address form shows under a field that does not pass the validator. */
class AddressFieldsErrorMessagesProvider(private val resources: Resources) {
    val addressName: String get() = resources.getString(R.string.global_address_book_error_address_name)
    val addressLine: String get() = resources.getString(R.string.global_address_book_error_address_line)
    val city: String get() = resources.getString(R.string.global_address_book_error_city)
    val postcode: String get() = resources.getString(R.string.global_address_book_error_postcode)
    val field: String get() = resources.getString(R.string.global_address_book_error_field)
}
