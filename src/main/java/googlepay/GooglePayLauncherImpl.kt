package googlepay

import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper

object GooglePayLauncherImpl {

    /**
     * The Status of a failed Google Pay result, or null when the intent carries none.
     */
    fun extractStatus(data: Intent): Status? = AutoResolveHelper.getStatusFromIntent(data)
}
