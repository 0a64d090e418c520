package formatting

/** The text to show, or null when there is none (null or empty), so its view can be hidden. */
fun String?.toDisplayTextOrNull(): String? = if (isNullOrEmpty()) null else this
