package com.privomex.ui.compose

/**
 * One option of a dropdown: [key] identifies it to the caller, [value] is the text the user sees,
 * which the dropdown shows as its [label].
 */
data class DropdownData(
    val key: String,
    val value: String,
) {
    val label: String get() = value
}
