package app.postcode

/**
 * Resolves a postcode to be used for search queries.
 * Implementations convert the postcode, fall back to the delivery code when the
 * postcode is empty, or use only the delivery code.
 */
interface PostcodeResolver {
    /**
     * Resolves the appropriate postcode to use for search.
     *
     * @param postcode The search postcode
     * @param deliveryCode The delivery code (if available)
     * @return The resolved postcode to use for search
     */
    fun resolve(postcode: String, deliveryCode: String?): String
}
