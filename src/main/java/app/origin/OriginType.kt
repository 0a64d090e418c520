package app.origin

/**
 * Where the menu was opened from, when the screen that opens it says so; the menu logs its name
 * and reads DINE_IN as a table-side order.
 */
enum class OriginType {
    DINE_IN,
}
