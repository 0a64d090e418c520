/*
 * Handles the broadcast sent after this app's own package is replaced and passes the event to an
 * injected delegate.
 */
package com.renvalio.app

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import receiver.PackageReplacedDelegate
import receiver.PaymentMethod

class PackageReplacedReceiver : PaymentMethod() {

    @Inject
    lateinit var delegate: PackageReplacedDelegate

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            return
        }

        // Injection happens only for the matching action, and delegate must be set before it is
        // called below.
        JEApplication.component().inject(this)
        super.onReceive(context, intent)
        delegate.onPackageReplaced()
    }
}
