package pieview

import resource.StyleResources

/**
 * Style resource id for the medium outlined-box edit text.
 */
val outlinedBoxMediumStyle: Int = StyleResources.Widget_Jet_JetEditText_OutlinedBox_Medium
