package app.format

object StringUtils2 {
    /**
     * The part as it follows another part of a line: ", part", or nothing when it is null or blank.
     */
    fun toDisplayPart(part: String?): String = if (part.isNullOrBlank()) "" else ", $part"

    fun join(separator: String, parts: Iterable<Any?>): String = parts.joinToString(separator)
}
