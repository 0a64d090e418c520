/*
 * Builds toasts and shows them immediately. The long and short helpers fix the duration and route
 * through the two toast overloads, one taking a string resource id and one taking literal text.
 * Every method returns the Toast it has already shown.
 */
package app.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

class ToastFactory {

    fun makeLongToast(context: Context, @StringRes resId: Int): Toast =
        toast(context, resId, Toast.LENGTH_LONG)

    fun makeLongTextToast(context: Context, charSequence: CharSequence): Toast =
        toast(context, charSequence, Toast.LENGTH_LONG)

    fun makeShortToast(context: Context, @StringRes resId: Int): Toast =
        toast(context, resId, Toast.LENGTH_SHORT)

    fun toast(context: Context, @StringRes resId: Int, duration: Int): Toast =
        Toast.makeText(context, resId, duration).also { toast ->
            toast.show()
        }

    fun toast(context: Context, charSequence: CharSequence, duration: Int) =
        Toast.makeText(context, charSequence, duration).also { toast ->
            toast.show()
        }
}
