package uikit

/** The weights of the app's text font. */
enum class FontWeight {
    Regular,
    Bold
}
