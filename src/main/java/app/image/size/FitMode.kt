package app.image.size

/**
 * Controls how to handle an input size whose aspect ratio differs from the output size's aspect
 * ratio.
 */
enum class FitMode {
    /**
     * Stretch each axis by different scale factors as necessary to match the view bounds.
     */
    FILL,

    /**
     * Scale the input size by a constant factor as necessary to match the view bounds.
     */
    FIT,
}
