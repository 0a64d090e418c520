package app.experiments

/**
 * One active experiment as the experiment API assigns it: its variant, the value that variant
 * gives, the user's group and rank, and whether it is enabled or overridden on the debug screen.
 */
data class Experiment<T>(
    val name: String,
    val variant: Int,
    val value: T,
    val group: String?,
    val rank: Int,
    val isEnabled: Boolean,
    val isOverride: Boolean,
)
