/*
 * Keeps an image target's animatable drawable running only while the lifecycle owner is started.
 * Load callbacks replace the drawable through the subclass's setter, and lifecycle callbacks flip
 * the started flag. Both paths end in updateAnimation, which starts or stops the current drawable
 * if it is Animatable.
 */
package image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import image.transition.Target2

abstract class AnimatableTarget<out T : View> : ViewTarget<T>, Target2, DefaultLifecycleObserver {
    /**
     * This stays false until the lifecycle's onStart, so a drawable set before then remains
     * stopped.
     */
    private var started: Boolean = false

    override fun onStart(drawable: Drawable?) {
        updateDrawable(drawable)
    }

    override fun onError(drawable: Drawable?) {
        updateDrawable(drawable)
    }

    override fun onSuccess(drawable: Drawable) {
        updateDrawable(drawable)
    }

    protected fun updateAnimation() {
        val drawable = drawable as? Animatable ?: return

        if (started) {
            drawable.start()
        } else {
            drawable.stop()
        }
    }

    protected fun updateDrawable(drawable: Drawable?) {
        (this.drawable as? Animatable)?.stop()
        setDrawable(drawable)
        updateAnimation()
    }

    abstract val drawable: Drawable?

    override fun getDrawable2(): Drawable? = drawable

    abstract fun setDrawable(drawable: Drawable?)

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }
}
