package app.dropdown

/**
 * Defines the dimension axis for the shape handler.
 */
enum class Dimension {
    /**
     * Applies the shape to the width.
     */
    WIDTH,
    /**
     * Applies the shape to the height.
     */
    HEIGHT
}
