package address.form

import android.content.res.Resources
import app.address3.AddressFieldsConfig
import validation.ValidationExpressionProvider

/**
 * AddressValidator is responsible for validating different parts of an address
 * based on given configuration options, resources, and validation expressions.
 *
 * @param validationExpressionProvider Provides the string resource of the postcode regex pattern.
 * @param resources Android resources used for accessing string resources.
 * @param addressFieldsConfig Configuration for address fields including limits and patterns.
 * @param postCodeRegex A function that creates a regex for postcodes.
 */
class AddressValidator(
    private val validationExpressionProvider: ValidationExpressionProvider,
    resources: Resources,
    private val addressFieldsConfig: AddressFieldsConfig,
    private val postCodeRegex: () -> Regex = {
        Regex(
            resources.getString(validationExpressionProvider.resourceId),
        )
    },
) {
    /**
     * Validates an address line based on patterned format and limits.
     *
     * @param text The address line text to be validated.
     * @return True if the address line matches the expected pattern and is within limits, false otherwise.
     */
    private fun isValidPatternedLine(text: String?) =
        text != null && text.isNotEmpty() && isWithinLongLimit(text) && isValidAddressPattern(text)

    /**
     * Checks if the provided text length is within the short limit as defined in the address fields configuration.
     *
     * @param text The text to be validated.
     * @return True if the text length is within the short limit, false otherwise.
     */
    private fun isWithinShortLimit(text: String) = text.length <= addressFieldsConfig.limits.shortLimit

    /**
     * Checks if the provided text length is within the long limit as defined in the address fields configuration.
     *
     * @param text The text to be validated.
     * @return True if the text length is within the long limit, false otherwise.
     */
    private fun isWithinLongLimit(text: String) = text.length <= addressFieldsConfig.limits.longLimit

    /**
     * Validates the address against a regex pattern.
     *
     * @param text The address text to be validated.
     * @return True if the address is not empty and matches the regex pattern, false otherwise.
     */
    fun isValidAddressPattern(text: String?) =
        text != null && text.isNotEmpty() && addressRegex.matches(text)

    /**
     * Validates an address line based on whether it is patterned or not.
     *
     * @param text The address line text to be validated.
     * @return True if the address line is valid according to the configuration, false otherwise.
     */
    fun isValidAddressLine(text: String?) =
        if (addressFieldsConfig.limits.isPatterned) {
            // Patterned lines must be non-empty, at most the long limit, and contain a letter word
            // and a number: "12 Baker Street" passes, but "Baker Street" fails for lack of a
            // number. The short limit never applies to address lines.
            isValidPatternedLine(text)
        } else {
            // Unpatterned lines only need non-blank text within the long limit, so "Baker Street"
            // passes here while whitespace-only text fails. Length is String.length, so with a
            // long limit of 5 a 6-character line is rejected.
            isValidLongLine(text)
        }

    /**
     * Validates if the provided text is not null, not blank, and within the long limit.
     *
     * @param text The text to be validated.
     * @return True if the text is valid, false otherwise.
     */
    fun isValidLongLine(text: String?) =
        text != null && !text.isBlank() && isWithinLongLimit(text)

    /**
     * Checks if the provided text is not null and not blank.
     *
     * @param text The text to be validated.
     * @return True if the text is not null and not blank, false otherwise.
     */
    fun isNotBlank(text: String?) = text != null && !text.isBlank()

    /**
     * Validates if the provided text is not null, not blank, and within the short limit.
     *
     * @param text The text to be validated.
     * @return True if the text is valid, false otherwise.
     */
    fun isValidShortLine(text: String?) =
        text != null && !text.isBlank() && isWithinShortLimit(text)

    /**
     * Validates if the provided postcode is not null, not blank, and matches the postcode regex pattern.
     *
     * @param postcode The postcode to be validated.
     * @return True if the postcode is valid according to the regex, false otherwise.
     */
    fun isValidPostCode(postcode: String?) =
        postcode != null && !postcode.isBlank() && postCodeRegex().matches(postcode)
}
