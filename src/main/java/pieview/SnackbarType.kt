/*
 * Picks the theme colour that applyStyle gives the snackbar's icon background layer.
 */
package pieview

internal enum class SnackbarType {
    ERROR,
    WARNING,
    INFO,
    POSITIVE,
    NEUTRAL
}
