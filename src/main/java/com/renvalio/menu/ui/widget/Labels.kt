package com.renvalio.menu.ui.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlinx.parcelize.Parcelize

/**
 * The row of dietary label icons on a menu item. Holds one icon view per label added.
 */
class Labels @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * The menu item labels the app knows; other labels in the menu are dropped. label is the
     * label's name in the menu data.
     */
    @Parcelize
    enum class Type(val label: String) : Parcelable {
        Vegetarian("vegetarian"),
        Vegan("vegan"),
        Alcohol("alcohol"),
        Hot("hot"),
    }

    fun clear() {
        removeAllViews()
    }
}
