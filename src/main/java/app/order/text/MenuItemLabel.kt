/*
 * Gives both menu item models a displayName: the bare name when variation is null or empty,
 * otherwise "Name (Variation)".
 */
package app.order.text

import com.privomex.assistant.model.display.DisplayMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItem

val DisplayMenuItem.displayName: String
    get() {
        if (variation.isNullOrEmpty()) {
            return name
        }
        return "$name ($variation)"
    }

val EditableMenuItem.displayName: String
    get() {
        if (variation.isNullOrEmpty()) {
            return name
        }
        return "$name ($variation)"
    }
