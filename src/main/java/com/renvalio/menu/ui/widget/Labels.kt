package com.renvalio.menu.ui.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.image.ImageLoader
import app.resource.ColorTokens
import app.resources.DrawableIds
import kotlinx.parcelize.Parcelize
import pieview.resolveThemeResourceId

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

    /**
     * Adds the label's icon, tinted with the content colour, after the icons already shown; its
     * content description is the label's name.
     */
    fun addLabel(type: Type, iconFactory: ImageLoader) {
        val icon = ImageView(context).apply {
            setImageDrawable(
                iconFactory.createDrawable(
                    type.drawable(),
                    ImageLoader.IconSize.SMALL,
                    context.resolveThemeResourceId(ColorTokens.jetColorContentDefault),
                    context,
                )
            )
            contentDescription = type.label
        }
        addView(icon)
    }

    private fun Type.drawable(): Int = when (this) {
        Type.Vegetarian -> DrawableIds.ic_pie_dietary_vegetarian
        Type.Vegan -> DrawableIds.ic_pie_dietary_vegan
        Type.Alcohol -> DrawableIds.ic_pie_agelimit_over_18_filled
        Type.Hot -> DrawableIds.ic_pie_dietary_spicy
    }
}
