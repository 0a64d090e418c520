package app.image.size

/**
 * Specifies the precision of bitmap scaling to the size of the output.
 */
enum class PrecisionMode {
    /** Require sampling the bitmap exactly to the output's size. */
    EXACT,

    /** Don't require sampling the bitmap exactly to the output's size. */
    INEXACT,

    /** The precision mode is decided automatically. */
    AUTOMATIC,
}
