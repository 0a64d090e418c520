package accountconfig

import app.config.BraneNex
import app.config.Country

/** Which fields the account info form shows besides the name and email. */
data class AccountInfoFields(val showPhoneNumber: Boolean)

/** The account info form's fields for the app's country: every country shows the phone number. */
class AccountInfoFieldsCountryConfig(countryCode: Country) : BraneNex<AccountInfoFields>(countryCode) {

    override fun forAustralia() = AccountInfoFields(showPhoneNumber = true)
    override fun forAustria() = AccountInfoFields(showPhoneNumber = true)
    override fun forGermany() = AccountInfoFields(showPhoneNumber = true)
    override fun forIreland() = AccountInfoFields(showPhoneNumber = true)
    override fun forItaly() = AccountInfoFields(showPhoneNumber = true)
    override fun forNewZealand() = AccountInfoFields(showPhoneNumber = true)
    override fun forSpain() = AccountInfoFields(showPhoneNumber = true)
    override fun forUnitedKingdom() = AccountInfoFields(showPhoneNumber = true)

    fun config(): AccountInfoFields = forCountry()
}
