package app.deeplink5

import kotlin.reflect.KClass

/** Requirement callback that ignores every requirement it receives. */
internal object RequirementIgnorer : (KClass<*>) -> Unit {
    /**
     * Usable wherever a (KClass<*>) -> Unit is needed, as a no-op.
     */
    override fun invoke(requirement: KClass<*>) {}
}
