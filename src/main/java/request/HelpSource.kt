package request

/**
 * Where a support request comes from, by the value sent with it.
 */
sealed class HelpSource(val value: String) {
    object HelpCenter : HelpSource("helpcentre")

    class Origin(origin: String) : HelpSource(origin)
}
