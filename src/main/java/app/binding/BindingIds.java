/*
 * Holds one non-final static int identifier that other code reads by name.
 */
package app.binding;

public final class BindingIds {
    public static int binding_reference = 0x7f0a010f;
}
