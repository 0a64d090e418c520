/*
 * Adds a semantics modifier that writes a button's size, variant and width into the semantics tree
 * through delegated properties backed by ButtonSemanticsKeys. Only the Loading state also sets a
 * content description.
 */
package pie.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import pie.components.ButtonSize
import pie.components.ButtonVariant
import pie.components.WidthMode as ButtonWidth
import pie.components.ComponentState

internal fun Modifier.button(label: String, size: ButtonSize, state: ComponentState, variant: ButtonVariant, width: ButtonWidth) =
    semantics {
        buttonSize = size
        buttonVariant = variant
        buttonWidth = width

        when (state) {
            is ComponentState.Loading -> {
                val buttonLabel = StringBuilder().apply {
                    append(label)

                    // With label "Pay" and a loading description "loading", the result is "Pay,
                    // loading". A null or empty description leaves just "Pay".
                    if (!state.contentDescription.isNullOrEmpty()) {
                        append(", ")
                        append(state.contentDescription)
                    }
                }.toString()
                contentDescription = buttonLabel
            }

            else -> {}
        }
    }

internal var SemanticsPropertyReceiver.buttonSize: ButtonSize by ButtonSemanticsKeys.buttonSizeKey
internal var SemanticsPropertyReceiver.buttonVariant: ButtonVariant by ButtonSemanticsKeys.buttonVariantKey
internal var SemanticsPropertyReceiver.buttonWidth: ButtonWidth by ButtonSemanticsKeys.buttonWidthKey
