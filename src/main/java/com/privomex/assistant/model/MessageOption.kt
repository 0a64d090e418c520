/*
 * Pairs an option's shown text with the value that picking it gives.
 */
package com.privomex.assistant.model

data class MessageOption<T>(
    val text: String,
    val value: T,
)
