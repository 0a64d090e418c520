package forms

import android.view.View

/**
 * The fields of one form. [validate] checks every field, so each invalid one shows its error.
 */
class FormValidator {

    private val fields = mutableListOf<FormField<out View>>()

    fun <T : View> addField(view: T): FormField<T> =
        FormField(view).also { fields.add(it) }

    fun clear() {
        fields.clear()
    }

    fun validate(): Boolean =
        fields.map { it.validate() }.all { it }

    /** Checks the field added for [view]; a view that was never added passes. */
    fun validateField(view: View): Boolean =
        fields.filter { it.view === view }.all { it.validate() }
}
