package validation

import com.renvalio.location.R

/** An address search needs some text to search. */
class AddressLocationValidator : LocationValidator {
    override fun validate(text: String): ValidationResult =
        if (text.isBlank()) {
            ValidationResult(text, isValid = false, errorCode = R.string.location_search_address_empty)
        } else {
            ValidationResult(text, isValid = true)
        }
}
