package environment

/** The switches of the running environment that the app reads at run time. */
class EnvironmentConfig(private val deepLinksEnabled: Boolean) {

    fun deepLinks(): Switch = Switch(deepLinksEnabled)

    class Switch(private val enabled: Boolean) {
        fun enabled(): Boolean = enabled
    }
}
