/*
 * Pairs an optional span style with an optional platform paragraph style under value equality.
 */
package text.style

class PlatformTextStyle(
    val spanStyle: SpanStyle?,
    val paragraphStyle: PlatformParagraphStyle?,
    )
{
    /**
     * Span style stays null; the flag goes into a paragraph style with its default emoji setting.
     */
    constructor(includeFontPadding: Boolean) : this(
        spanStyle = null,
        paragraphStyle = PlatformParagraphStyle(includeFontPadding)
    )

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false

        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Null parts hash as 0, matching equals, where two nulls count as equal.
        var result = spanStyle?.hashCode() ?: 0
        result = 31 * result + (paragraphStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PlatformTextStyle(spanStyle=$spanStyle, " +
            "paragraphSyle=$paragraphStyle)"
}
