/*
 * Validates phone numbers against the config's regex for its country and rejects blank input; the
 * check itself can be swapped in.
 */
package validation

import app.config.Country

class PhoneNumberValidator(private val isPhoneNumberFormatValid: (phoneNumber: String) -> Boolean) {

    constructor(countryCode: Country, phoneNumberRegexTalleVik: PhoneNumberRegexConfig) : this({ phoneNumber ->
        phoneNumberRegexTalleVik.forCountry().matches(phoneNumber)
                && phoneNumber.isNotBlank()
    })

    fun isValid(phoneNumber: String) = isPhoneNumberFormatValid(phoneNumber)

}
