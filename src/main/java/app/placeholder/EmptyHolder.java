/*
 * Declares a final class with no fields or methods.
 */
package app.placeholder;

public final class EmptyHolder {
}
