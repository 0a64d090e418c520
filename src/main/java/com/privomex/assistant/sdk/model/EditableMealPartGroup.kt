package com.privomex.assistant.sdk.model

import kotlinx.serialization.Serializable

/**
 * A meal part the user picks one choice for; selectedChoiceId names the picked choice, or null.
 */
@Serializable
data class EditableMealPartGroup(
    val id: String,
    val name: String,
    val choices: List<EditableMealPartChoice>,
    var selectedChoiceId: String? = null,
    val index: Int = 0,
    val numberOfRequiredChoices: Int = 0,
) {
    fun selectChoiceId(choiceId: String) {
        selectedChoiceId = choiceId
    }
}
