/*
 * Maps a display error to a JoinError: only EditBasketMaxSizeReached maps to MaxSizeReached, and
 * any other error gives null.
 */
package app.group

import app.cyneza.JoinError
import menu.display.DisplayContent
import menu.display.EditBasketMaxSizeReached

class JoinErrorMapper {
    fun map(error: DisplayContent): JoinError? = when(error) {
        is EditBasketMaxSizeReached ->  JoinError.MaxSizeReached
        else -> null
    }
}
