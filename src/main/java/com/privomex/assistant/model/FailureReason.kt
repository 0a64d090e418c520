/*
 * Serializable enum of five failure reason constants, serialized by their constant names.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
enum class FailureReason {
    OTHER,
    NO_INPUT,
    CHARACTER_LIMIT,
    INTERACTION_LIMIT,
    MODERATION_FAILED;
}
