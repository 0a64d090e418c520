/*
 * Reports whether the system autofill service is enabled; a null context or an absent
 * AutofillManager yields false.
 */
package app.smartlock

import android.content.Context
import android.view.autofill.AutofillManager

class AutofillStateChecker {

    fun isAutofillEnabled(context: Context?): Boolean {
        return context?.getSystemService(AutofillManager::class.java)?.isEnabled ?: false
    }
}
