/*
 * A section listing post-order actions, each pairing an Int label with a lambda run with a Context
 * receiver.
 */
package app.bottomsheet

import android.content.Context

data class PostOrderActionsUiModel(val postOrderActions: List<PostOrderAction>) : SectionUiModel {
  sealed interface PostOrderAction {
    val label: Int
    val action: Context.() -> Unit

    /**
     * Only the primary variant carries an icon, and that icon may be null.
     */
    data class PrimaryAction(
        override val label: Int,
        override val action: Context.() -> Unit,
        val icon: Int?
    ) : PostOrderAction

    data class SecondaryAction(
        override val label: Int,
        override val action: Context.() -> Unit,
    ) : PostOrderAction
  }
}
