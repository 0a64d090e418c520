/*
 * Holds an immutable rendering of a connection state, a retry callback and a retry flag, built
 * through a mutable Builder. toBuilder copies an existing rendering into a Builder, so a caller
 * can change some fields and build a new instance. The no-argument constructors give defaults:
 * Connected state, retry shown, and a callback that only logs.
 */
package brasara

import zendesk.logger.Logger

class BrasaRaRendering(builder: Builder) {
    val state: BrasaRaState = builder.state
    val onRetryClicked: () -> Unit = builder.onRetryClicked
    val showRetry: Boolean = builder.showRetry

    constructor() : this(Builder())

    fun toBuilder(): Builder {
        return Builder(this)
    }

    class Builder {
        var state: BrasaRaState = BrasaRaState()
            private set
        var onRetryClicked: () -> Unit = { Logger.h(LOG_TAG, "BrasaRaRendering#onRetryClicked == null") }
            private set
        var showRetry = true
            private set

        constructor()

        /**
         * State, the retry callback and showRetry are copied.
         */
        constructor(rendering: BrasaRaRendering) {
            onRetryClicked = rendering.onRetryClicked
            state = rendering.state
            showRetry = rendering.showRetry
        }

        fun setShowRetry(showRetry: Boolean) = apply { this.showRetry = showRetry }
        /**
         * Replaces the callback, including the logging default.
         */
        fun onRetryClicked(onRetryClicked: () -> Unit) = apply {
            this.onRetryClicked = onRetryClicked
        }

        /**
         * The lambda gets the current state as its receiver, and its return value replaces that
         * state. For example, { copy(connectionState = ConnectionState.Disconnected) } gives a new
         * state with only the connection changed.
         */
        fun updateState(stateUpdate: BrasaRaState.() -> BrasaRaState) = apply {
            state = stateUpdate(state)
        }

        fun build(): BrasaRaRendering {
            return BrasaRaRendering(this)
        }
    }

    private companion object {
        const val LOG_TAG = "BrasaRaRendering"
    }
}
