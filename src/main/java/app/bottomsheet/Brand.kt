/*
 * Maps each brand to a fixed id string and finds a brand from an id.
 */
package app.bottomsheet

enum class Brand(val brandId: String) {
    KFC("a4e1ac51e29345758a5565a8bbcb7c0e"),
    GREGGS("86683951209248ba9717f10129c95b16");

    companion object {
        /**
         * Match is exact and case-sensitive; an unknown id gives null.
         */
        fun fromBrandId(value: String): Brand? {
            return values().find { it.brandId == value }
        }
    }
}
