package messaging

import zendesk.conversationkit.android.model.Message
import java.util.Comparator

/**
 * [Comparator] used to sort messages by [Message.o].
 */
class MessageSortComparator<T> : Comparator<Any?> {
    /**
     * Ascends by o(); a null or non-Message argument throws on the cast.
     */
    override fun compare(a: Any?, b: Any?) = compareValues((a as Message).o(), (b as Message).o())
}
