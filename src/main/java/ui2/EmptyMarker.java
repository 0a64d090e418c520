/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package ui2;

public final class EmptyMarker {}
