package pieview

import resource.StyleResources

/**
 * Style resources of the design system's widgets.
 */
object WidgetStyles {

    /**
     * Style resource id for the medium outlined-box edit text.
     */
    fun getOutlinedBoxMediumStyle(): Int = StyleResources.Widget_Jet_JetEditText_OutlinedBox_Medium
}
