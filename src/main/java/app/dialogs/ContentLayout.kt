/*
 * Declares a two-value enum that, being private, is visible only within this file.
 */
package app.dialogs

private enum class ContentLayout { MainContent, Alternate }
