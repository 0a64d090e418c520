/*
 * Builds TextView content that ends in an inline icon: the text, two spaces, the icon's
 * description string under a drawable span, and a trailing space. Taps on the icon range and on
 * the text around it go to separate callbacks through ClickableSpans. setIconText is the entry
 * point. Once the view is laid out, it checks whether the text wraps and its last line is
 * ellipsised. If so, it rebuilds the text shortened by the ellipsis count plus two, with an
 * ellipsis string placed before the icon.
 */
package app.ui.common

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import app.image.ImageLoader
import app.res.MenuStrings
import pieview.resolveThemeColor
import ui.display.WeakDrawableSpan

/**
 * setIconText compares the passed callbacks with these exact lambda objects by identity. That
 * tells it whether the caller supplied any click handler.
 */
private val NoOpNameClickAction: () -> Unit = {}
private val NoOpIconClickAction: () -> Unit = {}

fun createIconText(
    resources: Resources,
    text: String,
    ellipsis: Boolean,
    iconSpan: WeakDrawableSpan,
    iconDescriptionResId: Int,
    iconClickAction: () -> Unit,
    nameClickAction: () -> Unit
): SpannableStringBuilder =
    buildIconText(
        resources,
        text,
        ellipsis,
        iconSpan,
        iconDescriptionResId,
        iconClickAction,
        nameClickAction
    )

/**
 * Drops ellipsisCount + 2 characters from the end; "Margherita" with 3 gives "Margh". If that
 * reaches the text length, dropLast returns an empty string.
 */
fun truncateText(text: String, ellipsisCount: Int): String =
    removeTrailingChars(text, ellipsisCount)

private fun paddedEllipsisCount(ellipsisCount: Int): Int {
    // Trims two characters more than the layout reports as ellipsised.
    return ellipsisCount + 2
}

private fun buildIconText(
    resources: Resources,
    text: String,
    ellipsis: Boolean,
    iconSpan: WeakDrawableSpan,
    @StringRes iconDescriptionResId: Int,
    iconClickAction: () -> Unit,
    nameClickAction: () -> Unit
): SpannableStringBuilder {
    val iconDescription = resources.getString(iconDescriptionResId)
    val textToDisplay = composeText(resources, text, iconDescription, ellipsis)

    // The description sits just before the final space. For text "Tea" and description "info", the
    // string "Tea  info " has length 10, so start is 10 - 1 - 4 = 5 and end is 9.
    val start = textToDisplay.length - 1 - iconDescription.length
    val end = start + iconDescription.length

    val spannable = SpannableStringBuilder(textToDisplay)
    with(spannable) {
        setIconClickSpan(iconClickAction, start, end)
        // Name spans cover everything outside [start, end), including the separating spaces and
        // any ellipsis.
        setNameClickSpans(nameClickAction, start, end)
        // The icon span shares its range with the icon click span, so taps on the drawn icon reach
        // iconClickAction.
        setSpan(iconSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

private fun composeText(
    resources: Resources,
    text: String,
    iconDescription: String,
    ellipsis: Boolean
): String {
    return if (ellipsis) {
        // The ellipsis resource follows the already shortened text, ahead of the two spaces and
        // the icon.
        val ellipsisText = resources.getString(MenuStrings.ellipsis)
        "$text$ellipsisText  $iconDescription "
    } else {
        "$text  $iconDescription "
    }
}

private fun removeTrailingChars(text: String, ellipsisCount: Int): String =
    text.dropLast(paddedEllipsisCount(ellipsisCount))

private fun SpannableStringBuilder.setIconClickSpan(
    onIconClick: () -> Unit, start: Int, end: Int
) {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onIconClick.invoke()
        }
    }

    setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Two spans are needed because the icon range splits the name region: one covers [0, iconStart)
 * and one covers [iconEnd, length), which is just the trailing space.
 */
private fun SpannableStringBuilder.setNameClickSpans(
    onNameClick: () -> Unit,
    iconStart: Int,
    iconEnd: Int
) {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onNameClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Do nothing: we don't want to change the drawing properties of the name
        }
    }, 0, iconStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onNameClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Do nothing: we don't want to change the drawing properties of the name
        }
    }, iconEnd, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Line and ellipsis counts exist only after layout. If the parent is laid out with no request
 * pending, it checks at once; otherwise it waits for the parent's next layout change. It acts only
 * when there is more than one line and the last line reports an ellipsis.
 */
private fun updateEllipsisOnLayout(
    parent: View, textView: TextView, text: String,
    iconSpan: WeakDrawableSpan, iconDescriptionResId: Int,
    iconClickAction: () -> Unit, nameClickAction: () -> Unit
) {
    if (ViewCompat.isLaidOut(parent) && !parent.isLayoutRequested) {
        val linesCount = textView.lineCount
        if (linesCount > 1) {
            // Only the last line's count is read. A count of 3 removes 5 characters from the
            // original text before the ellipsis and icon are added back.
            val ellipsisCount = textView.layout.getEllipsisCount(linesCount - 1)
            if (ellipsisCount > 0) {
                // Truncates the caller's original text, not the displayed string with its icon
                // suffix.
                textView.text = createIconText(
                    textView.resources, truncateText(
                        text, ellipsisCount
                    ), true, iconSpan, iconDescriptionResId,
                    iconClickAction, nameClickAction
                )
            }
        }
    } else {
        parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removing the listener first makes it run once, so setting the new text below
                // cannot trigger it again.
                view.removeOnLayoutChangeListener(this)
                val linesCount = textView.lineCount
                if (linesCount > 1) {
                    val ellipsisCount = textView.layout.getEllipsisCount(linesCount - 1)
                    if (ellipsisCount > 0) {
                        textView.text = createIconText(
                            textView.resources, truncateText(
                                text, ellipsisCount
                            ), true, iconSpan,
                            iconDescriptionResId, iconClickAction, nameClickAction
                        )
                    }
                }
            }
        })
    }
}

fun TextView.setIconText(
    parent: View,
    text: String,
    icon: MenuIcon,
    iconographyFormatFactory: ImageLoader,
    onClickIcon: () -> Unit = NoOpIconClickAction,
    onClickName: () -> Unit = NoOpNameClickAction
) {
    // The icon colour is a theme attribute resolved against this view's context before the
    // drawable is created.
    val menuIconDrawable = iconographyFormatFactory.createDrawable(
        icon.drawable, icon.size,
        resolveThemeColor(context, icon.color), context
    )
    val iconSpan = WeakDrawableSpan(menuIconDrawable, 1)
    // The first pass is always built without an ellipsis. updateEllipsisOnLayout replaces it if
    // the laid-out text overflows.
    this.text = buildIconText(
        resources, text, false, iconSpan, icon.description,
        onClickIcon, onClickName
    )

    // LinkMovementMethod lets the ClickableSpans receive taps. It is installed only when at least
    // one callback differs from the no-op defaults.
    if (onClickName != NoOpNameClickAction || onClickIcon != NoOpIconClickAction) {
        movementMethod = LinkMovementMethod()
    }

    // The same iconSpan instance is reused if the text is rebuilt with an ellipsis.
    updateEllipsisOnLayout(
        parent, this, text, iconSpan, icon.description,
        onClickIcon, onClickName
    )
}
