package sociallogin

/** The social sign-in providers; the tree's auth.social.login.SocialProvider, under the name the buttons read. */
typealias SocialLoginProvider = auth.social.login.SocialProvider
