/*
 * Subclass of LocationInputView that overrides nothing, so it inherits all of the base view's
 * layout and behaviour.
 */
package com.renvalio.location.widget.input

import android.content.Context
import android.util.AttributeSet

class SlimmerLocationInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LocationInputView(context, attrs, defStyleAttr)
