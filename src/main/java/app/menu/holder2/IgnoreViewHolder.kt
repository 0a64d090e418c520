/*
 * Holds an IgnoreItemBinding root and declares no members of its own.
 */
package app.menu.holder2

import app.menu.binding.IgnoreItemBinding

data class IgnoreViewHolder(
    private val binding: IgnoreItemBinding,
) : ViewHolderBase(binding.root)
