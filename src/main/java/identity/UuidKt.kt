/*
 * Produces a random UUID as its standard hyphenated text string.
 */
package identity

import java.util.UUID

fun generateUuid(): String = UUID.randomUUID().toString()
