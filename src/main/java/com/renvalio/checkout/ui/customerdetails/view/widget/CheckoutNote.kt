/*
 * Expandable note card: a click animates its height between a collapsed and an expanded height
 * while crossfading the title and subtitle and turning the chevron. Both heights start at -1 and
 * are read by one-shot global layout listeners. Only the editTextPlaceholder setter starts these
 * listeners: it first reads the collapsed height while the content is hidden, then shows the
 * content to measure the expanded height. toggleExpanded builds its animators from the state
 * before the toggle, then flips the flag and blocks further toggles until the animation ends. Only
 * the expanded flag is saved and restored, through NoteState.
 */
package com.renvalio.checkout.ui.customerdetails.view.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import databinding.CheckoutNoteBinding
import animation.HeightInterpolator

class CheckoutNote(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var binding 	: CheckoutNoteBinding

    /**
     * True while the note is expanded or expanding; it flips as soon as a toggle starts, not when
     * the toggle ends.
     */
    private var expanded = false
    private var collapsedHeight = -1
    private var expandedHeight = -1
    /**
     * Cleared when a toggle starts and set again only in onAnimationEnd, so clicks during the 400
     * ms animation are ignored.
     */
    private var canToggle = true

    var titleText: String = ""
        set(value) {
            // Title and subtitle always hold the same text; toggling crossfades between the two
            // views.
            binding.title.text = value
            binding.subtitle.text = value
            field = value
        }

    var infoText: String = ""
        set(value) {
            binding.info.text = value
            field = value
        }

    var editTextPlaceholder: String = ""
        set(value) {
            binding.noteInput.setPlaceHolderText(value)
            recordCollapsedHeight()
            field = value
        }

    init {
        binding = CheckoutNoteBinding.inflate(LayoutInflater.from(context), this)
    }

    fun getTextInputEditText(): TextInputEditText {
        return binding.noteInput.editText
    }

    fun getTextInputLayout(): TextInputLayout {
        return binding.noteInput.textInputLayout
    }

    private fun getChevronAnimator(): Animator {
        val pivotX: Float = (binding.chevron.width / 2).toFloat()
        val pivotY: Float = (binding.chevron.height / 2).toFloat()
        binding.chevron.pivotX = pivotX
        binding.chevron.pivotY = pivotY

        // Read before toggleExpanded flips the flag, so expanding (false) rotates to 180 and
        // collapsing rotates back to 0, each from the current rotation.
        val endRotation = if (expanded) 0.toFloat() else 180.toFloat()

        return ObjectAnimator.ofFloat(binding.chevron, "rotation", endRotation)
    }

    private fun getEndHeight(): Int {
        // Any height other than collapsedHeight targets collapsed. With collapsed 120 and expanded
        // 400, a view at 400 ends at 120 and a view at 120 ends at 400.
        return if (height != collapsedHeight) {
            collapsedHeight
        } else {
            expandedHeight
        }
    }

    private fun getHeightAnimator(): Animator {
        val heightAnimator = ValueAnimator.ofInt(getStartHeight(), getEndHeight())
        heightAnimator.addUpdateListener {
            val value: Int = it.animatedValue as Int
            // Reassigning layoutParams on every frame requests a new layout at the animated
            // height.
            layoutParams = layoutParams.apply {
                height = value
            }
        }
        heightAnimator.duration = 400L
        heightAnimator.interpolator = HeightInterpolator()

        return heightAnimator
    }

    private fun getStartHeight(): Int {
        // Mirrors getEndHeight: at collapsedHeight the animation starts there, and at any other
        // height it starts from expandedHeight.
        return if (height == collapsedHeight) {
            collapsedHeight
        } else {
            expandedHeight
        }
    }

    private fun getTextAlphaAnimator(): AnimatorSet {
        // Each view animates from its current alpha. On expanding, the title fades to 0 and the
        // subtitle rises to 1; collapsing does the reverse.
        val startAlpha = if (expanded) 1f else 0f
        val endAlpha = if (expanded) 0f else 1f

        val titleAnimator = ObjectAnimator.ofFloat(binding.title, "alpha", startAlpha)
        val subTitleAnimator = ObjectAnimator.ofFloat(binding.subtitle, "alpha", endAlpha)

        return with(AnimatorSet()) {
            duration = 400L
            playTogether(titleAnimator, subTitleAnimator)
            this
        }
    }

    private fun measureExpandedHeight() {
        binding.expandableContent.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    expandedHeight = paddingTop + paddingBottom + binding.subtitle.height
                    // The expanded height is the padding plus the content's laid-out height, for
                    // example 16 + 16 + 368 = 400.
                    expandedHeight = paddingTop + paddingBottom + binding.expandableContent.height
                }
            })
    }

    private fun recordCollapsedHeight() {
        binding.header.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Taken on the first layout after the placeholder is set, while the content is
                    // still GONE, so this is the view's height without the expandable content.
                    collapsedHeight = height
                    // The expanded height is measured only once. Its listener is registered before
                    // the content becomes visible, so it fires on the layout that includes the
                    // content.
                    if (expandedHeight == -1) {
                        measureExpandedHeight()
                        binding.expandableContent.visibility = View.VISIBLE
                    }
                }
            })
    }

    private fun toggleExpanded() {
        if (!canToggle) return

        // The content is never set back to GONE here; when collapsing, the shrinking height hides
        // it.
        binding.expandableContent.visibility = View.VISIBLE
        with(AnimatorSet()) {
            playTogether(getHeightAnimator(), getTextAlphaAnimator(), getChevronAnimator())
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {
                    canToggle = true
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
        // These run after start(), and the animators above were built from the old expanded value,
        // so this order sets the direction of each animation.
        canToggle = false
        expanded = !expanded
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Hidden from the start so that the first collapsed-height reading leaves the content out.
        binding.expandableContent.visibility = View.GONE
        setOnClickListener { toggleExpanded() }
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        if (savedState is NoteState) {
            super.onRestoreInstanceState(savedState.superState)
            // The flag is restored and an expanded note gets its texts and chevron in the expanded
            // state. Heights and visibility are left as they are: the content must stay hidden until
            // recordCollapsedHeight has read the collapsed height, after which it shows it.
            expanded = savedState.expanded
            if (expanded) {
                binding.title.alpha = 0f
                binding.subtitle.alpha = 1f
                binding.chevron.rotation = 180f
            }
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = NoteState(superState)
        savedState.expanded = expanded
        return savedState
    }

    class NoteState : BaseSavedState {

        var expanded = false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NoteState> {

                override fun createFromParcel(source: Parcel): NoteState = NoteState(source)

                override fun newArray(size: Int): Array<NoteState?> = arrayOfNulls(size)

            }
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Written after the superclass fields; the Parcel constructor reads this byte in the
            // same position.
            out.writeByte(if (expanded) 1 else 0)
        }

        override fun describeContents(): Int = 0

        constructor(source: Parcel) : super(source) {
            expanded = source.readByte().toInt() != 0
        }
    }
}
