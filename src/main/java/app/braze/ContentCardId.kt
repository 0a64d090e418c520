/*
 * Base64-decodes the card id and keeps the text after "cc=" up to "&"; invalid Base64 yields an
 * empty string.
 */
package app.braze

import android.util.Base64
import com.braze.models.cards.Card

internal val Card.contentCardId: String
    get() = try {
        val decodedCardId = Base64.decode(id, Base64.NO_WRAP)
        String(decodedCardId, Charsets.UTF_8).substringAfter("cc=").substringBefore("&")
    } catch (e: IllegalArgumentException) {
        ""
    }
