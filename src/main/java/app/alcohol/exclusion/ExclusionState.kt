/*
 * Models one selectable exclusion option as one of three variants: not excluded, temporarily
 * excluded or permanently excluded. Each variant carries the local selection, the backend's
 * selection, an enabled flag and display text. withSelected returns a copy of the same variant
 * with only isSelected changed. Callers can therefore toggle a choice without losing the variant
 * or its extra data, such as isExclusionExpired.
 */
package app.alcohol.exclusion

import app.text.TextResource

sealed class ExclusionState {

    abstract val isSelected: Boolean
    /**
     * No withSelected call changes this value, so after a local toggle it can differ from
     * isSelected.
     */
    abstract val isSelectedByBackend: Boolean
    abstract val isEnabled: Boolean
    abstract val title: TextResource
    abstract val subtitle: TextResource?

    abstract fun withSelected(isSelected: Boolean): ExclusionState

    data class NotExcluded(
        override val isSelected: Boolean,
        override val isSelectedByBackend: Boolean,
        override val isEnabled: Boolean,
        override val title: TextResource,
        override val subtitle: TextResource?
    ) : ExclusionState() {

        override fun withSelected(isSelected: Boolean) =
            copy(isSelected = isSelected)
    }

    /**
     * Only this variant has isExclusionExpired, and it is false unless set.
     */
    data class TemporaryExcluded(
        override val isSelected: Boolean,
        override val isSelectedByBackend: Boolean,
        override val isEnabled: Boolean,
        override val title: TextResource,
        override val subtitle: TextResource?,
        val isExclusionExpired: Boolean = false
    ) : ExclusionState() {
        override fun withSelected(isSelected: Boolean) =
            copy(isSelected = isSelected)
    }

    /**
     * Only this variant gives subtitle a default, which is null.
     */
    data class PermanentlyExcluded(
        override val isSelected: Boolean,
        override val isSelectedByBackend: Boolean,
        override val isEnabled: Boolean,
        override val title: TextResource,
        override val subtitle: TextResource? = null
    ) : ExclusionState() {

        override fun withSelected(isSelected: Boolean) =
            copy(isSelected = isSelected)
    }
}
