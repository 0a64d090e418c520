package app.facebook

import com.facebook.login.LoginManager

/**
 * Hands out the Facebook SDK's shared LoginManager, so callers can be given another in its place.
 */
class FacebookWrapper {
    fun loginManager(): LoginManager = LoginManager.getInstance()
}
