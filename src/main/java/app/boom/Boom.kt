/*
 * Builder.show creates the fragment and sets its cause and actions directly, then shows it under
 * TAG. onCreateDialog later reads those two fields to build an AlertDialog. Neither field is put
 * in the fragment's arguments or saved state, so only the instance that show created has them.
 */
package app.boom

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.error.ErrorState
import app.label.OrderLabel

/**
 * A message dialog: the title and description of a cause, and up to three actions. Each action
 * closes the dialog and then runs its listener.
 */
class Boom : DialogFragment() {

    private var cause: ErrorState? = null
    private var actions: List<Pair<OrderLabel, () -> Unit>> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cause = cause
        // The listeners are not saved, so a dialog restored without them closes itself.
        if (cause == null) {
            // With showsDialog off, the fragment does not display the dialog it must still return
            // from this method.
            showsDialog = false
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(cause.title)
            .setMessage(cause.description)
        // The order of the actions decides their buttons: first positive, second negative, third
        // neutral. Any actions past the third are ignored, so two actions give only positive and
        // negative buttons.
        actions.getOrNull(0)?.let { (label, listener) -> builder.setPositiveButton(label.labelId) { _, _ -> listener() } }
        actions.getOrNull(1)?.let { (label, listener) -> builder.setNegativeButton(label.labelId) { _, _ -> listener() } }
        actions.getOrNull(2)?.let { (label, listener) -> builder.setNeutralButton(label.labelId) { _, _ -> listener() } }
        return builder.create()
    }

    class Builder internal constructor(private val activity: Activity) {
        private var cause: ErrorState? = null
        private val actions = mutableListOf<Pair<OrderLabel, () -> Unit>>()

        fun setCause(cause: ErrorState): Builder = apply { this.cause = cause }

        fun addAction(label: OrderLabel, listener: () -> Unit): Builder = apply { actions += label to listener }

        /**
         * If setCause was never called, the shown dialog finds no cause in onCreateDialog and
         * closes itself at once.
         */
        fun show(fragmentManager: FragmentManager) {
            val boom = Boom()
            boom.cause = cause
            // This copy keeps actions added to the builder after show from reaching the dialog.
            boom.actions = actions.toList()
            boom.show(fragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "Boom"

        fun builder(activity: Activity): Builder = Builder(activity)
    }
}
