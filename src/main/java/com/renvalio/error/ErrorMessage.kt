package com.renvalio.error

import android.content.Context
import android.view.View
import android.view.ViewGroup
import errorlisteners.ErrorActionListener

/**
 * An error shown over a screen's view through [ErrorPresenter]: its type's title and message and
 * a button for each action, answered by that action's listener.
 */
class ErrorMessage private constructor(context: Context?) {

    private val presenter = ErrorPresenter.builder(context)

    fun type(type: ErrorCode): ErrorMessage = apply { presenter.withCode(type) }

    fun action(action: erroractions.ErrorAction, listener: ErrorActionListener): ErrorMessage = apply {
        presenter.withAction(action) { listener.onAction(action) }
    }

    /** Nothing is shown without a view group to show it in. */
    fun show(view: View?) {
        (view as? ViewGroup)?.let(presenter::show)
    }

    companion object {
        fun from(context: Context?): ErrorMessage = ErrorMessage(context)
    }
}
