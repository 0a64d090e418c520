/*
 * Looks up which of a meal part group's choices is the selected one.
 */
package editablemeal

import com.privomex.assistant.model.display.DisplayMealPartChoice
import com.privomex.assistant.model.display.DisplayMealPartGroup

/**
 * First match wins if ids repeat; null when no choice carries the selected id.
 */
internal fun DisplayMealPartGroup.findMatchingChoice(): DisplayMealPartChoice? =
    choices.find { it.id == selectedChoiceId }
