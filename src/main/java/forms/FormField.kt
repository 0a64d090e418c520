package forms

import android.view.View

/**
 * One view of a form with the rules its content must pass. A rule that fails is told so through
 * [Rule.onInvalid], which shows the error; the rules after it are not checked.
 */
class FormField<T : View>(val view: T) {

    private val rules = mutableListOf<Rule<T>>()

    fun addRule(rule: Rule<T>): FormField<T> {
        rules.add(rule)
        return this
    }

    fun validate(): Boolean {
        val failed = rules.firstOrNull { !it.isValid(view) } ?: return true
        failed.onInvalid(view)
        return false
    }

    interface Rule<T : View> {
        fun isValid(view: T): Boolean
        fun onInvalid(view: T)
    }
}
