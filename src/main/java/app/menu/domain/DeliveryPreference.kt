/*
 * Enum of delivery preferences, each paired with a raw string value.
 */
package app.menu.domain

enum class DeliveryPreference(val rawValue: String) {
    PREFER_DELIVERY("prefer delivery"),
    REQUIRE_DELIVERY("delivery"),
    REQUIRE_COLLECTION("collection"),
    REQUIRE_DINE_IN("dineIn")
}
