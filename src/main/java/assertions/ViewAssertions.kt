package assertions

import android.view.View

object ViewAssertions {
    /** Fails with [message] when [view] is null. */
    fun assertNotNull(view: View?, message: String) {
        checkNotNull(view) { message }
    }
}
