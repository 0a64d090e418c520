package app.postcode

/**
 * Null-safe postcode resolver that simply returns the delivery code,
 * ignoring the postcode.
 */
class NullSafePostcodeResolver : PostcodeResolver {
    override fun resolve(postcode: String, deliveryCode: String?): String {
        // The postcode is ignored, and a null delivery code yields an empty string.
        return deliveryCode.orEmpty()
    }
}
