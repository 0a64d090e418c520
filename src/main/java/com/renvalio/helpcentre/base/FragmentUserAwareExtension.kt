/*
 * Keeps a callback fed with the current help centre user while a lifecycle is started. After
 * register, ON_START subscribes to the configuration's user stream on the io scheduler and
 * delivers results on the main thread. ON_STOP drops that subscription.
 */
package com.renvalio.helpcentre.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import helpcentreconfig.HelpCentreConfiguration
import helpcentreuser.HelpCentreUser

class FragmentUserAwareExtension(private val helpCentreConfiguration: HelpCentreConfiguration,
                                 private val onUserLoaded: (user: HelpCentreUser?) -> (Unit)): LifecycleObserver {
    private val disposables = CompositeDisposable()

    private fun subscribeToUser() {
        disposables.add(helpCentreConfiguration.userStream()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newUser ->
                handleUser(newUser)
            })
    }

    private fun handleUser(newUser: Optional<HelpCentreUser>) {
        // An empty Optional is passed on as null, so the callback sees a signed-out state as null.
        onUserLoaded.invoke(if (newUser.isPresent) newUser.get() else null)
    }

    fun register(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        subscribeToUser()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        // clear disposes the current subscription but leaves the container usable, so the next
        // ON_START can add a new one.
        disposables.clear()
    }

}
