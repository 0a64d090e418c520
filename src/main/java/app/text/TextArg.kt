package app.text

/**
 * A format argument of an [IdTextResource], kept as data so the text can be resolved later
 * against any Resources.
 */
public sealed class TextArg {

    public data class StringArg(val value: String) : TextArg()

    public open class AnyArg(val value: Any) : TextArg()

    /** A count, formatted as its number. */
    public class Count(count: Int) : AnyArg(count)
}
