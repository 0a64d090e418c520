package appconfig

/**
 * Start settings of the app component that screens read: under a UI test images are drawn with a
 * placeholder painter instead of being loaded.
 */
class AppComponentConfig(
    val isPlaceholderPainterEnabled: Boolean,
)
