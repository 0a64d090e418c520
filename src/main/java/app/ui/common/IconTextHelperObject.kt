package app.ui.common

import android.view.View
import android.widget.TextView
import app.image.ImageLoader

/**
 * setIconText for callers that name the text view as the first argument.
 */
object IconTextHelper {

    fun setIconText(
        textView: TextView,
        parent: View,
        text: String,
        icon: MenuIcon,
        iconographyFormatFactory: ImageLoader,
        onClickIcon: () -> Unit,
        onClickName: () -> Unit,
    ) = textView.setIconText(parent, text, icon, iconographyFormatFactory, onClickIcon, onClickName)
}
