package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The progress shown on the item selector's button while the basket updates. */
class DotProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ProgressBar(context, attrs, defStyle)
