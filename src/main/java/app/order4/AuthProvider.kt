package app.order4

/**
 * An enum which lists all auth providers that we can handle.
 *
 * @property id the provider id
 */
enum class AuthProvider(val id: Int) {
    EMAIL(id = 0),
    FACEBOOK(id = 1),
    GOOGLE(id = 5);

    companion object {
        @JvmStatic
        fun find(id: Int) = findById(id)
        /**
         * Ids are not contiguous, and any unknown id falls back to EMAIL.
         */
        fun findById(id: Int) = AuthProvider.values().find{ it.id == id } ?: EMAIL
    }
}
