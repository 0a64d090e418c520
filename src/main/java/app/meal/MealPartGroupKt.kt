/*
 * Returns the group's first choice whose id equals selectedChoiceId, or null if no choice matches.
 */
package app.meal

import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup

internal fun EditableMealPartGroup.findMatchingChoice(): EditableMealPartChoice? =
    choices.find { it.id == selectedChoiceId }
