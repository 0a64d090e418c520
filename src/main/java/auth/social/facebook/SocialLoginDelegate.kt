/*
 * Marks login delegates for social providers; adds nothing to LoginDelegate.
 */
package auth.social.facebook

import auth.social.login.LoginDelegate

abstract class SocialLoginDelegate : LoginDelegate()
