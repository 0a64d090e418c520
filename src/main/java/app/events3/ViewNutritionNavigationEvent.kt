/*
 * Singleton ScreenEvent with no payload, requesting nutrition view navigation.
 */
package app.events3

object ViewNutritionNavigationEvent : ScreenEvent()
