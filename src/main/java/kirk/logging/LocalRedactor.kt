package kirk.logging

/**
 * Replaces each match of [pattern] (case-insensitive) with [redacted] before a log is stored;
 * [name] says what it hides.
 */
data class LocalRedactor(
    val name: String,
    val pattern: String,
    val redacted: String,
)
