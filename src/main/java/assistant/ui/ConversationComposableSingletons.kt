package assistant.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Holds composable lambdas used by the assistant conversation container.
 */
object ConversationComposableSingletons {
    /**
     * Declared as var, so any caller can swap this shared lambda globally.
     */
    var emptyTextComposable: @Composable () -> Unit = {
        Icon(o1.d_2.a(Icons.Default), "")
    }
}
