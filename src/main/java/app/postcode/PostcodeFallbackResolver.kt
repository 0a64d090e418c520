package app.postcode

/**
 * Basic postcode resolver that uses the postcode if it is not empty,
 * otherwise falls back to the delivery code.
 */
class PostcodeFallbackResolver : PostcodeResolver {
    override fun resolve(postcode: String, deliveryCode: String?): String {
        // An empty postcode with a null delivery code yields an empty string.
        return postcode.takeIf { it.isNotEmpty() } ?: deliveryCode.orEmpty()
    }
}
