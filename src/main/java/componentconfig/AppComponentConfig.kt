package componentconfig

/**
 * Start settings of the app component that the feedback screen reads: whether its progress bar is
 * hidden while the form loads.
 */
fun interface AppComponentConfig {
    fun isFeedbackProgressHidden(): Boolean
}
