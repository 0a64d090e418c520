/*
 * Merges one card section into the screen state inside `update`. In `Content`, the section goes
 * through `addOrReplace` matched by id and the list is re-sorted by position; any other state
 * becomes `Content` holding just that section.
 */
package com.privomex.rewards.screen

import app.promocard.Card2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import listutil.addOrReplace

internal fun MutableStateFlow<ScreenState>.mergeSection(section: Card2<*>) {
    update {
        if (it is ScreenState.Content) {
            val updated = it.content.toMutableList()

            updated.addOrReplace(section) { it.id == section.id }

            updated.sortBy { it.position }

            it.copy(content = updated.toList())
        } else {
            ScreenState.Content(it.isLoggedIn, listOf(section))
        }
    }
}
