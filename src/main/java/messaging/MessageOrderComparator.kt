package messaging

import zendesk.conversationkit.android.model.Message
import java.util.Comparator

/**
 * [Comparator] used to sort messages by [Message.o].
 */
class MessageOrderComparator<T> : Comparator<Any?> {
    /**
     * Both arguments must be non-null Messages; anything else throws on the cast.
     */
    override fun compare(a: Any?, b: Any?) = compareValues((a as Message).o(), (b as Message).o())
}
