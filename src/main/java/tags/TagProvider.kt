package tags

/**
 * Log tags named for the calling class.
 */
object TagProvider {

    /** The simple name of the class whose code calls this. */
    fun tag(): String =
        Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')?.substringBefore('$') ?: "TagProvider"
}
