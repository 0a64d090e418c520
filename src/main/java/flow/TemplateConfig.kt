package flow

import androidx.annotation.IdRes
import com.renvalio.helpcentre.R

/**
 * The template a flow step is shown in: the id of its stub in the flow sheet's animator.
 */
data class TemplateConfig(@IdRes val stubIdRes: Int) {
    companion object {
        /** The step template: header, title, body, inputs, items and actions. */
        val STEP = TemplateConfig(R.id.flow_step_template)
    }
}
