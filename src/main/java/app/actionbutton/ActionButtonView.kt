/*
 * Full-width Material button that redraws itself from a privately held ActionButtonViewState each
 * time render receives an update function. Every render replaces the state, then reapplies the
 * text, any given colors and the click behaviour from it.
 */
package app.actionbutton

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.URLUtil
import app.render.Attributes
import app.render.Renderer
import clicks.ClickDebouncer
import com.google.android.material.button.MaterialButton

internal class ActionButtonView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = Attributes.actionButtonStyle,
) : MaterialButton(context, attrs, defStyleAttrs), Renderer<ActionButtonViewState> {

    private var state = ActionButtonViewState()

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Renders the default state at once, so the button reflects it before any caller sends an
        // update.
        render { it }
    }

    override fun render(renderingUpdate: (ActionButtonViewState) -> ActionButtonViewState) {
        state = renderingUpdate(state)

        text = state.buttonState.text

        // A null color skips the setter and leaves the previously applied color in place.
        state.buttonState.backgroundColor?.let {
            setBackgroundColor(it)
        }

        state.buttonState.textColor?.let {
            setTextColor(it)
        }

        if (state.buttonState.isSupported) {
            setOnClickListener(ClickDebouncer.debounce {
                // The handler runs only when the uri is non-empty, urlSource is non-null and
                // URLUtil accepts the uri; for example, a uri of "not a url" with a urlSource set
                // fails isValidUrl, and the click is ignored.
                val buttonState = state.buttonState
                if (buttonState.uri.isNullOrEmpty()) return@debounce

                buttonState.urlSource?.let {
                    val isValidUri = URLUtil.isValidUrl(buttonState.uri)

                    if (isValidUri) {
                        state.clickHandler(buttonState.uri, it)
                    }
                }
            })
        } else {
            isClickable = false
        }
    }

}
