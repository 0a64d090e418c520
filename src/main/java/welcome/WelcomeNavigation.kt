/*
 * Lists the three navigation targets the welcome screen can request, each a singleton object.
 */
package welcome

sealed class WelcomeNavigation {
    object GetStarted : WelcomeNavigation()
    object LogIn : WelcomeNavigation()
    object SignUp : WelcomeNavigation()
}
