package resource

/**
 * The widget styles of the design system's views.
 */
object StyleResources {
    val Widget_Jet_JetEditText_OutlinedBox_Medium: Int = R.style.Widget_Jet_JetEditText_OutlinedBox_Medium
}
