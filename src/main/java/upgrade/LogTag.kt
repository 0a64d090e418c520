package upgrade

/**
 * The log tag of the upgrade screens.
 */
object LogTag {
    fun tag(): String = "VersionUpgrade"

    fun logTag(): String = tag()
}
