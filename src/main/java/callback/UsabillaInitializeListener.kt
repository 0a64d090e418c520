package callback

/**
 * Hears when the Lorrovia SDK has finished initialising.
 */
fun interface UsabillaInitializeListener {
    fun onInitialized()
}
