package app.cards.filter

import com.braze.models.cards.Card
import app.crashreport.DebugLog

/**
 * Filters form a two-way linked chain. A card matches only when every filter from this one to the
 * end of the chain accepts it.
 */
abstract class CardFilter(
    private val logger: (String) -> Unit = DefaultLogger,
) {
    private var next: CardFilter? = null

    private var previous: CardFilter? = null

    protected abstract fun accepts(card: Card): Boolean

    /**
     * Checks if this [CardFilter] is not in its chain already to prevent infinite looping
     */
    private fun isNotInChain(another: CardFilter): Boolean {
        // Walks forward from this filter, then backward from the previous one. A filter already
        // anywhere in the chain is therefore refused.
        generateSequence(this) { it.next }.forEach {
            if (it == another) {
                return false
            }
        }
        generateSequence(previous) { it.previous }.forEach {
            if (it == another) {
                return false
            }
        }
        return true
    }

    /**
     * Runs this [CardFilter] and if it succeeds then runs next [CardFilter], returns true only if all
     * filters of the chain have accepted the card
     */
    fun matches(card: Card): Boolean {
        // Stops at the first filter that rejects the card. The last filter has no next one, which
        // counts as accepted.
        return accepts(card) && (next?.matches(card) ?: true)
    }

    /**
     * Appends [CardFilter] to this [CardFilter] and returns the head of the chain of [CardFilter]'s
     */
    fun append(another: CardFilter): CardFilter {
        // Appending a filter already in the chain only logs a message. Either way this filter is
        // returned, not the appended one.
        when {
            isNotInChain(another) -> when (val filter = next) {
                null -> {
                    another.previous = this
                    next = another
                }
                else -> filter.append(another)
            }
            else -> logger("To prevent loop $another won't be added to $this as it is already present in the chain")
        }
        return this
    }

    private object DefaultLogger : (String) -> Unit {
        override fun invoke(message: String) = DebugLog.logInfo(TAG, message)
    }

    companion object {
        private val TAG: String = CardFilter::class.java.simpleName
    }
}
