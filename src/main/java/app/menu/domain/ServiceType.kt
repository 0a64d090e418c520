/*
 * Enum of service types, each paired with a raw string value.
 */
package app.menu.domain

enum class ServiceType(val rawValue: String) {
    DELIVERY("delivery"),
    COLLECTION("collection"),
    DINE_IN("dineIn")
}
