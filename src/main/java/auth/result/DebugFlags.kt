package auth.result

/**
 * Switches for testing token handling: an expired token, and a refresh that fails. Debug builds
 * use DebugFlags, which the debug menu sets; release builds use ReleaseFlags, where both are off.
 */
interface AuthFlags {
    fun isExpiredTokenEnabled(): Boolean

    val isFailRefreshTokenEnabled: Boolean
}

object DebugFlags : AuthFlags {

    @Volatile
    private var expiredTokenEnabled = false

    override fun isExpiredTokenEnabled(): Boolean = expiredTokenEnabled

    fun setExpiredTokenEnabled(enabled: Boolean) {
        expiredTokenEnabled = enabled
    }

    @Volatile
    override var isFailRefreshTokenEnabled: Boolean = false
}

object ReleaseFlags : AuthFlags {
    override fun isExpiredTokenEnabled(): Boolean = false

    override val isFailRefreshTokenEnabled: Boolean = false
}
