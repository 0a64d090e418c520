/*
 * Social sign-in providers; AuthViewModel keys its login requests by them.
 */
package auth.social.login

enum class SocialProvider {
    FACEBOOK,
    GOOGLE
}
