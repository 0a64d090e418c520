/*
 * One-shot effect, sent once a consent choice has been processed.
 */
package onboarding.consent

sealed class ConsentEffect {
    object Completed : ConsentEffect()
}
