package toggle

/**
 * Which side of a two-way toggle is on.
 */
enum class ToggleState {
    LEFT,
    RIGHT
}
