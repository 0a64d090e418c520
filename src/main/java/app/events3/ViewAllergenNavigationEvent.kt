/*
 * Singleton ScreenEvent with no payload, requesting allergen view navigation.
 */
package app.events3

object ViewAllergenNavigationEvent : ScreenEvent()
