/*
 * Picks, for each country, a function that checks a consumer address and renders it as one
 * multi-line string. Each override returns a reference to one of two private builders: Australia
 * gets buildRawAddress, and every other listed country gets buildFormattedAddress. Both builders
 * run the same ordered checks, first the postcode against a caller-supplied regex and then the
 * locality fields, and return the first failure as an AddressError. On success they join the
 * non-blank lines with the platform line separator.
 */
package app.validation

import app.config.Country
import app.config.BraneNex
import app.config.toLocale
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import gw.AddressError
import result.Result2 as Result

class AddressFormatter(private val countryCode: Country) :
    BraneNex<(ConsumerAddress, () -> Regex) -> Result<AddressError, String>>(countryCode) {

    override fun forAustria(): (ConsumerAddress, () -> Regex) -> Result<AddressError, String> {
        return this::buildFormattedAddress
    }

    /**
     * Australia is the only override here that returns the raw builder.
     */
    override fun forAustralia(): (ConsumerAddress, () -> Regex) -> Result<AddressError, String> {
        return this::buildRawAddress
    }

    override fun forGermany(): (ConsumerAddress, () -> Regex) -> Result<AddressError, String> {
        return this::buildFormattedAddress
    }

    override fun forSpain(): (ConsumerAddress, () -> Regex) -> Result<AddressError, String> {
        return this::buildFormattedAddress
    }

    override fun forIreland(): (ConsumerAddress, () -> Regex) -> Result<AddressError, String> {
        return this::buildFormattedAddress
    }

    override fun forItaly(): (ConsumerAddress, () -> Regex) -> Result<AddressError, String> {
        return this::buildFormattedAddress
    }

    override fun forNewZealand(): (ConsumerAddress, () -> Regex) -> Result<AddressError, String> {
        return this::buildFormattedAddress
    }

    override fun forUnitedKingdom(): (ConsumerAddress, () -> Regex) -> Result<AddressError, String> {
        return this::buildFormattedAddress
    }

    private fun buildFormattedAddress(
        address: ConsumerAddress,
        getPostCodeRegex: () -> Regex
    ): Result<AddressError, String> {

        // The postcode is checked first, so an address missing every field reports
        // InvalidPostcode. The regex supplier runs only for a non-blank zip, and the zip is
        // matched after trimming.
        if (address.zipCode.isNullOrBlank()
            || !getPostCodeRegex().matches(address.zipCode!!.trim())
        ) {
            return Result.Failure(AddressError.InvalidPostcode(address))
        }

        // When both fields are blank the result is MissingLocality, so each of the next two checks
        // sees exactly one missing field.
        if (address.line1.isNullOrBlank() && address.city.isNullOrBlank()) {
            return Result.Failure(AddressError.MissingLocality(address))
        }

        if (address.line1.isNullOrBlank()) {
            return Result.Failure(AddressError.Line1Only(address))
        }

        if (address.city.isNullOrBlank()) {
            return Result.Failure(AddressError.CityOnly(address))
        }

        val formatted = buildString {
            val lineSeparator = System.getProperty("line.separator")
            val addressLines = listOf(
                address.line1,
                address.line2,
                address.line3,
                address.line4
            )

            // Null or blank lines are skipped. For example, line1 "1 Main St", line2 null, line3 "
            // " and line4 "Flat 2" yield "1 Main St" and "Flat 2", each followed by a separator.
            addressLines.forEach { addressLine ->
                if (!addressLine.isNullOrBlank()) {
                    append(addressLine).append(lineSeparator)
                }
            }

            // The final line gets no trailing separator. City "Vienna" and zip "1010" give "Vienna
            // 1010", and the zip is inserted untrimmed.
            val string =
                String.format(countryCode.toLocale(), "%s %s", address.city, address.zipCode)
            append(string)
        }

        return Result.Success(formatted)
    }

    // Uses line3 in place of the city and ends with the bare postcode.
    private fun buildRawAddress(
        address: ConsumerAddress,
        getPostCodeRegex: () -> Regex
    ): Result<AddressError, String> {

        if (address.zipCode.isNullOrBlank()
            || !getPostCodeRegex().matches(address.zipCode!!.trim())
        ) {
            return Result.Failure(AddressError.InvalidPostcode(address))
        }

        // In these checks line3 stands in for the city, so a blank line3 is reported as CityOnly.
        if (address.line1.isNullOrBlank() && address.line3.isNullOrBlank()) {
            return Result.Failure(AddressError.MissingLocality(address))
        }

        if (address.line1.isNullOrBlank()) {
            return Result.Failure(AddressError.Line1Only(address))
        }

        if (address.line3.isNullOrBlank()) {
            return Result.Failure(AddressError.CityOnly(address))
        }

        val formatted = buildString {
            val lineSeparator = System.getProperty("line.separator")
            val addressLines = listOf(
                address.line1,
                address.line2,
                address.line3,
                address.line4
            )

            addressLines.forEach { addressLine ->
                if (!addressLine.isNullOrBlank()) {
                    append(addressLine).append(lineSeparator)
                }
            }

            // address.city is never read here, and the untrimmed zip ends the string after line3's
            // row.
            append(address.zipCode)
        }

        return Result.Success(formatted)
    }

}
