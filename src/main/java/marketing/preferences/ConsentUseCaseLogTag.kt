/*
 * Package-level log tag, taken from the simple class name of SetMarketingPreferencesUseCase.
 */
package marketing.preferences

val TAG: String = SetMarketingPreferencesUseCase::class.java.simpleName
