/*
 * Holds one selectable modifier with its price and choice limits.
 */
package com.privomex.assistant.sdk.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.Serializable

/**
 * quantity is Compose state that starts at 0, so changing its value notifies composables that read
 * it without copying the modifier.
 */
@Serializable
data class EditableMenuItemModifier(
    val id: String,
    val name: String,
    val isOnline: Boolean,
    val minChoices: Int,
    val maxChoices: Int,
    val additionPrice: Double,
    val quantity: MutableState<Int> = mutableStateOf(0)
)
