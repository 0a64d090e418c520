package addressui

import android.view.View
import android.widget.TextView
import address.form.AddressRequirement

/** Hides the view when [hide] is true, else shows it; returns [hide]. */
fun View.hideIfBlank(hide: Boolean): Boolean {
    visibility = if (hide) View.GONE else View.VISIBLE
    return hide
}

/**
 * Shows [value] in [view], or hides the view when the value is null or blank or the field is
 * configured GONE.
 */
fun bind(view: TextView, value: String?, requirement: AddressRequirement) {
    if (!view.hideIfBlank(value.isNullOrBlank() || requirement == AddressRequirement.GONE)) {
        view.text = value
    }
}
