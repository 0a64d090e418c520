/*
 * A horizontal pair of text views acting as a two-way switch. A tap on either label goes through
 * switchTo, which selects that side and tells the listener, but only when that side was not
 * already on. The views' selected flags are the only record of the state. setToggle changes them
 * without calling the listener, and the view starts on LEFT.
 */
package toggle

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Two labels side by side, one of them on; tapping the other one turns it on.
 */
class ToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val leftView = TextView(context)
    private val rightView = TextView(context)
    private var listener: OnSwitchListener? = null

    init {
        orientation = HORIZONTAL
        addView(leftView)
        addView(rightView)
        leftView.setOnClickListener { switchTo(ToggleState.LEFT) }
        rightView.setOnClickListener { switchTo(ToggleState.RIGHT) }
        setToggle(ToggleState.LEFT)
    }

    fun setLabels(leftLabel: String, rightLabel: String) {
        leftView.text = leftLabel
        rightView.text = rightLabel
    }

    fun setToggle(state: ToggleState) {
        leftView.isSelected = state == ToggleState.LEFT
        rightView.isSelected = state == ToggleState.RIGHT
    }

    fun setOnSwitchListener(listener: OnSwitchListener) {
        this.listener = listener
    }

    private fun switchTo(state: ToggleState) {
        // Reads the current side back from leftView: setToggle keeps exactly one view selected, so
        // not-left means right.
        val selected = if (leftView.isSelected) ToggleState.LEFT else ToggleState.RIGHT
        if (state != selected) {
            setToggle(state)
            listener?.onSwitch(state)
        }
    }
}
