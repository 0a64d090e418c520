package app.menu.itemselector

/**
 * Stepper state that the binders set on the owning view, kept apart from the
 * ZalleFenStateManager state.
 */
interface StepperOwnerView {
    fun enableStepper()
    fun disableStepper()
    fun expandStepper()
    fun expandStepperFull()
    fun collapseStepper()
    fun hideStepper()
}
