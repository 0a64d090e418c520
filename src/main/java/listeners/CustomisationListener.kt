package listeners

import app.display.Customisation

/**
 * Receives the consumer-help customisation, or notice that it could not be loaded.
 */
interface CustomisationListener {
    fun onSuccess(customisation: Customisation)

    fun onError()
}
