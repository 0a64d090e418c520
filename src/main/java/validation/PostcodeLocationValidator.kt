package validation

import com.renvalio.location.R

/** A postcode search needs a postcode: every country's postcodes carry digits. */
class PostcodeLocationValidator : LocationValidator {
    override fun validate(text: String): ValidationResult =
        if (text.none { it.isDigit() }) {
            ValidationResult(text, isValid = false, errorCode = R.string.location_search_postcode_invalid)
        } else {
            ValidationResult(text, isValid = true)
        }
}
