/*
 * Parses ISO-8601 instant text with Instant.parse, returning null and handing the
 * DateTimeParseException to onError when the text does not parse.
 */
package app.time

import java.time.Instant
import java.time.format.DateTimeParseException

fun String.parseInstantOrNull(onError: (DateTimeParseException) -> (Unit)): Instant? {
    return try {
        Instant.parse(this)
    } catch (e: DateTimeParseException) {
        onError(e)
        null
    }
}

/** The same as [String.parseInstantOrNull], with the text passed in. */
@JvmName("parseInstantOrNullOf")
fun parseInstantOrNull(text: String, onError: (DateTimeParseException) -> (Unit)): Instant? =
    text.parseInstantOrNull(onError)
