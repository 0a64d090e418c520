package app.orderstatus

enum class StorefrontType(val value: String) {
    GROCERY("grocery");

    companion object {
        /** Null for a missing or unlisted storefront type. */
        fun fromValue(value: String?): StorefrontType? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
