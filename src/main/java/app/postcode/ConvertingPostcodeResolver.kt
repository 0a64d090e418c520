package app.postcode

import app.util.PostcodeMatcher

/**
 * Postcode resolver that converts the postcode using the provided PostcodeMatcher.
 */
internal class ConvertingPostcodeResolver(private val postcodeConverter: PostcodeMatcher) : PostcodeResolver {

    override fun resolve(postcode: String, deliveryCode: String?): String {
        // The delivery code is ignored, and an empty postcode still goes to the matcher.
        return postcodeConverter.normalizePostCode(postcode)
    }
}
