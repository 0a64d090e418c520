package text.style

/**
 * Paragraph style attributes that are specific to the platform.
 *
 * @param includeFontPadding Whether or not to adjust the ascent of the first text line and the
 * descent of last text line. The default is false.
 */
class PlatformParagraphStyle private constructor(
    val includeFontPadding: Boolean,
    val emojiSupportMatch: Int
){
    constructor(includeFontPadding: Boolean) : this(
        includeFontPadding = includeFontPadding,
        emojiSupportMatch = LogEvent.Companion.defaultValue()
    )

    /**
     * Yields the same values as [Default], so a no-arg style equals it.
     */
    constructor() : this(
        includeFontPadding = false,
        emojiSupportMatch = LogEvent.Companion.defaultValue()
    )

    /**
     * Returns [other], or this style when [other] is null.
     */
    fun merge(other: PlatformParagraphStyle?): PlatformParagraphStyle
    {
        // The whole of [other] replaces this style when it is non-null. No field-by-field merge
        // happens, so this style's values are dropped.
        return other ?: this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false

        if (includeFontPadding != other.includeFontPadding) return false
        // emojiSupportMatch goes through LogEvent helpers, not ==. Keep this check and hashCode on
        // the same helpers so equal styles hash equally.
        if (!LogEvent.equalsImpl(emojiSupportMatch, other.emojiSupportMatch)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = includeFontPadding.hashCode()
        result = 31 * result + LogEvent.hashCodeImpl(emojiSupportMatch)
        return result
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(" +
            "includeFontPadding=$includeFontPadding, " +
            "emojiSupportMatch=${LogEvent.toStringImpl(emojiSupportMatch)}" +
            ")"
    }

    /**
     * Holds the default [PlatformParagraphStyle], with
     * [includeFontPadding][PlatformParagraphStyle.includeFontPadding] set to false.
     */
    companion object {
        val Default = PlatformParagraphStyle()
    }
}
