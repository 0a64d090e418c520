package messaging

import zendesk.conversationkit.android.model.Message
import java.util.Comparator

/**
 * [Comparator] used to sort messages by [Message.o].
 */
class MessageRankComparator<T> : Comparator<Any?> {
    /**
     * Ascends by o(); a null o() sorts before any non-null one, per compareValues.
     */
    override fun compare(a: Any?, b: Any?) = compareValues((a as Message).o(), (b as Message).o())
}
