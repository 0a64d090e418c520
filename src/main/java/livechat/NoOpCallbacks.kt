/*
 * Shared callback that ignores both success and error, passed where outcomes don't matter.
 */
package livechat

import up0.a_2
import up0.f_2

object NoOpCallbacks {
    val noOpCallback: f_2<Void> = object : f_2<Void> {
        override fun onSuccess(aVoid: Void?) {}

        override fun onError(errorResponse: a_2) {}
    }
}
