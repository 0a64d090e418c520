package com.renvalio.error

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.annotation.StringRes

/** An error a screen shows: its title and message. */
interface ErrorCode {
    @get:StringRes
    val titleRes: Int

    @get:StringRes
    val messageRes: Int
}

/** A way out of an error: its button's label. */
interface ErrorAction {
    @get:StringRes
    val labelRes: Int
}

/**
 * Shows an error in a screen's container: the code's title and message and a button for each
 * action. The error view is added over the container's content (shown in place of it in a
 * [ViewAnimator]) and removed by [clearError].
 */
class ErrorPresenter private constructor(private val context: Context) {

    private var code: ErrorCode? = null
    private val actions = mutableListOf<Pair<ErrorAction, () -> Unit>>()

    fun withCode(code: ErrorCode): ErrorPresenter = apply { this.code = code }

    fun withAction(action: ErrorAction, onClick: () -> Unit): ErrorPresenter = apply {
        actions.add(action to onClick)
    }

    fun show(container: ViewGroup) {
        clearError(container)
        val errorView = LinearLayout(context).apply {
            tag = ERROR_VIEW_TAG
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            code?.let { code ->
                addView(TextView(context).apply { setText(code.titleRes) })
                addView(TextView(context).apply { setText(code.messageRes) })
            }
            actions.forEach { (action, onClick) ->
                addView(Button(context).apply {
                    setText(action.labelRes)
                    setOnClickListener { onClick() }
                })
            }
        }
        container.addView(errorView)
        container.visibility = android.view.View.VISIBLE
        if (container is ViewAnimator) {
            container.displayedChild = container.indexOfChild(errorView)
        }
    }

    companion object {
        private const val ERROR_VIEW_TAG = "error_presenter_view"

        fun builder(context: Context?): ErrorPresenter = ErrorPresenter(requireNotNull(context))

        /** Removes the error shown in [container], if any. */
        fun clearError(container: ViewGroup) {
            container.findViewWithTag<android.view.View>(ERROR_VIEW_TAG)?.let { errorView ->
                if (errorView.parent === container) container.removeView(errorView)
            }
        }
    }
}
