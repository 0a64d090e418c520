/*
 * Exposes the JetEditText styleable array and its attribute indices: pass the array to
 * obtainStyledAttributes, then read the returned TypedArray at these Int indices.
 */
package app.resource

/**
 * The design system's styleable attribute sets and their indices.
 */
object Styleables {
    val JetEditText: IntArray = R.styleable.JetEditText
    val JetEditText_android_hint: Int = R.styleable.JetEditText_android_hint
    val JetEditText_android_enabled: Int = R.styleable.JetEditText_android_enabled
    val JetEditText_placeholderText: Int = R.styleable.JetEditText_placeholderText
    val JetEditText_hintTextAppearance: Int = R.styleable.JetEditText_hintTextAppearance
    val JetEditText_hintTextColor: Int = R.styleable.JetEditText_hintTextColor
}
