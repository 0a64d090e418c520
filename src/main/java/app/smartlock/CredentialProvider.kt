/*
 * Two credential provider kinds: the Android autofill framework and the SmartLock dialog.
 */
package app.smartlock

enum class CredentialProvider {
    AUTOFILL_FRAMEWORK,
    SMARTLOCK_DIALOG
}
