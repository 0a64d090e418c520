/*
 * Parses the running JVM's java.version system property on the first request and returns the same
 * cached JavaVersion from then on.
 */
package app.version

object CurrentJavaVersion {
    /**
     * The default lazy mode is synchronized, so concurrent first calls still parse only once.
     */
    private val lazyVersion = lazy(VersionLoader)

    fun getCurrentVersion(): JavaVersion {
        return lazyVersion.value
    }

    private object VersionLoader : () -> JavaVersion {
        override fun invoke(): JavaVersion {
            return JavaVersion.parse(System.getProperty("java.version"))
        }
    }
}
