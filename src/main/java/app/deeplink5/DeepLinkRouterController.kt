/*
 * Wraps a DeepLinkRouter in a ViewModel and republishes its results as LiveData. route() hands a
 * URI to the router, whose match callback posts to matches, and requirements the router reports
 * are posted to classes. Observers get a payload only when its Event yields non-null content.
 * Builder obtains the controller from a ViewModelStore and reapplies the enabled flag on each
 * build.
 */
package app.deeplink5

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

class DeepLinkRouterController(deepLinkRouterFactory: () -> DeepLinkRouter) : ViewModel() {

    private val router = deepLinkRouterFactory()

    init {
        // The requirement's KClass is converted to a Java Class, so observers of classes receive a
        // plain Class.
        router.setRequirementObserver { requirement: KClass<*> ->
            classes.postValue(Event(requirement.java))
        }
    }

    val matches: MutableLiveData<Event<DeepLinkRouter.Match>> = MutableLiveData()
    val classes: MutableLiveData<Event<Class<*>>> = MutableLiveData()
    private var lastUri: Uri? = null

    fun observeMatch(owner: LifecycleOwner, block: (DeepLinkRouter.Match) -> Unit) {
        matches.observe(owner) { dispatchMatch(block, it) }
    }

    fun observeClass(owner: LifecycleOwner, block: (Class<*>) -> Unit): DeepLinkRouterController {
        classes.observe(owner) { dispatchClass(block, it) }
        return this
    }

    private fun dispatchMatch(
        block: (DeepLinkRouter.Match) -> Unit,
        match: Event<DeepLinkRouter.Match>
    ) {
        val result = match.getContent()
        if (result != null) {
            block.invoke(result)
        }
    }

    private fun dispatchClass(
        block: (Class<*>) -> Unit,
        thatClass: Event<Class<*>>
    ) {
        val clazz = thatClass.getContent()
        if (clazz != null) {
            block.invoke(clazz)
        }
    }

    fun setEnabled(enabled: Boolean) {
        router.setEnabled(enabled)
    }

    fun route(uri: Uri): Boolean {
        // A URI equal to the previous one is skipped and false is returned without consulting the
        // router, so routing the same link twice in a row reaches the router once until reset()
        // clears lastUri.
        if (lastUri == uri) return false
        lastUri = uri
        // The return value is whatever the router reports; postValue delivers to observers on the
        // main thread, so the router may invoke this callback from any thread.
        return router.route(uri) {
            matches.postValue(Event(it))
        }
    }

    fun satisfyRequirement(requirement: Any) {
        router.satisfy(requirement)
    }

    fun reset() {
        lastUri = null
        router.reset()
    }

    override fun onCleared() {
        router.clear()
    }

    class ControllerFactory(
        private val deepLinkRouterFactory: () -> DeepLinkRouter
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DeepLinkRouterController(deepLinkRouterFactory) as T
        }
    }

    class Builder(store: ViewModelStore, vararg mappings: (DeepLinkMapping) -> Unit) {
        var isEnabled: Boolean = false
            private set

        private val factory = ControllerFactory { DeepLinkRouter(*mappings) }
        private val provider = ViewModelProvider(store, factory)

        fun build(): DeepLinkRouterController {
            // Returns the controller already held in the store if there is one, otherwise creates
            // one through factory; either way the builder's enabled flag is applied.
            val controller = provider[DeepLinkRouterController::class.java]
            controller.setEnabled(isEnabled)
            return controller
        }

        fun enabled(enabled: Boolean): Builder {
            isEnabled = enabled
            return this
        }
    }
}
