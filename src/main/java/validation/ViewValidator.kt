package validation

import android.view.View
import android.view.ViewStub

object ViewValidator {
    /** Fails when [view] is a stub that was never inflated, which shows nothing. */
    fun validate(view: View) {
        check(view !is ViewStub) { "flow view not inflated: ${view.id}" }
    }
}
