/*
 * A collapsible note card that toggles when tapped. Each tap animates the view's own height
 * between a measured collapsed height and a measured expanded height, cross-fades two title views
 * and rotates a chevron, all at the same time. Heights are measured by one-shot global layout
 * listeners. observeCollapsedHeight records the height while the expanded layout is GONE, then
 * starts observeExpandedHeight and makes that layout visible so the next layout pass can report
 * its size. toggleExpansion blocks further taps until its animator set ends. It flips expanded
 * only after building the animators, so they read the state from before the flip.
 */
package com.renvalio.checkout.customerdetails.view.widget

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

import androidx.core.text.parseAsHtml

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import checkout.R

import databinding.CheckoutNoteViewBinding

class CheckoutNoteView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: CheckoutNoteViewBinding = CheckoutNoteViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * True while the note is shown open; saved and restored through NoteState.
     */
    private var expanded: Boolean = false
    /**
     * -1 means the collapsed height has not been measured yet.
     */
    private var collapsedHeight: Int = -1
    /**
     * -1 means not measured yet; observeCollapsedHeight starts the expanded measurement only while
     * this is still -1.
     */
    private var expandedHeight: Int = -1
    /**
     * False while an expand or collapse animation runs, so taps during it are ignored.
     */
    private var canAnimate: Boolean = true

    var titleText: String = ""
        set(value) {
            // Both titles get the same text so the cross-fade swaps between identical wording.
            binding.collapsedTitle.text = value
            binding.expandedTitle.text = value
            field = value
        }

    var infoText: String = ""
        set(value) {
            binding.infoText.text = value
            field = value
        }

    var editTextPlaceholder: String = ""
        set(value) {
            binding.noteEditText.placeHolderText = value
            // A new placeholder can change the collapsed height, so a fresh one-shot measurement
            // is queued for the next layout pass.
            observeCollapsedHeight()
            field = value
        }

    init {
        // The default placeholder is parsed as HTML, so the resource may carry styled spans.
        val placeHolderText =
            resources.getString(R.string.customer_details_form_hint_add_note).parseAsHtml()

        binding.noteEditText.placeHolderText = placeHolderText
        observeCollapsedHeight()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starting GONE keeps the expanded content out of the first collapsed measurement.
        binding.expandedLayout.visibility = View.GONE
        setOnClickListener { toggleExpansion() }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is NoteState) {
            super.onRestoreInstanceState(state.superState)
            // checked holds the expanded flag that onSaveInstanceState wrote.
            expanded = state.checked
            // An expanded note gets its titles and chevron in the expanded state; its layout stays
            // GONE here so that observeCollapsedHeight still reads the collapsed height.
            if (expanded) {
                binding.collapsedTitle.alpha = 0f
                binding.expandedTitle.alpha = 1f
                binding.chevronImage.rotation = 180f
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return NoteState(super.onSaveInstanceState()).apply {
            checked = expanded
        }
    }

    /**
     * Centring the pivot makes the chevron spin in place; it reads width and height, so it gives
     * the right result only after layout. The target is 0° when closing and 180° when opening,
     * which matches the 180° set on restore.
     */
    private fun getChevronAnimator(): Animator {
        with(binding.chevronImage) {
            pivotX = (width / 2).toFloat()
            pivotY = (height / 2).toFloat()
        }

        val end = if (expanded) 0f else 180f

        return ObjectAnimator.ofFloat(binding.chevronImage, "rotation", end)
    }

    /**
     * Chooses the opposite of the current height. With collapsed 120 and expanded 300, a view at
     * 120 ends at 300; any other current height ends at collapsedHeight.
     */
    private fun getEndHeight(): Int {
        return if (height == collapsedHeight) {
            expandedHeight
        } else {
            collapsedHeight
        }
    }

    /**
     * Each frame writes the animated int into layoutParams.height and reassigns layoutParams so a
     * new layout is requested; after the run the view keeps the final pixel height.
     */
    private fun getHeightAnimator(): Animator {
        val animator = ValueAnimator.ofInt(getStartHeight(), getEndHeight()).also {
            it.addUpdateListener { animator ->
                val currentValue = animator.animatedValue as Int
                val params = layoutParams
                params.height = currentValue
                layoutParams = params
            }
            it.duration = 400
            it.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
        }

        return animator
    }

    /**
     * Mirrors getEndHeight: with 120/300, a view at 300 starts at 300 and animates down to 120.
     */
    private fun getStartHeight(): Int {
        return if (height == collapsedHeight) collapsedHeight else expandedHeight
    }

    /**
     * Each single-value ObjectAnimator runs from the current alpha. When closing, collapsedTitle
     * fades to 1 and expandedTitle to 0; when opening, the reverse happens.
     */
    private fun getTextAlphaAnimator(): AnimatorSet {
        val collapsedStartAlpha = if (expanded) 1f else 0f
        val titleStartAlpha = if (expanded) 0f else 1f

        val titleAlphaAnimator = ObjectAnimator.ofFloat(
            binding.collapsedTitle,
            "alpha",
            collapsedStartAlpha
        )

        val expandedAlphaAnimator = ObjectAnimator.ofFloat(
            binding.expandedTitle,
            "alpha",
            titleStartAlpha
        )

        return AnimatorSet().apply {
            duration = 400
            playTogether(titleAlphaAnimator, expandedAlphaAnimator)
        }
    }

    /**
     * Runs once on the first layout after the expanded layout becomes visible; the stored value is
     * vertical padding plus expandedLayout's height.
     */
    private fun observeExpandedHeight() {
        val vto = binding.expandedLayout.viewTreeObserver
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                expandedHeight =
                    paddingTop + paddingBottom + binding.expandedTitle.height
                expandedHeight =
                    paddingTop + paddingBottom + binding.expandedLayout.height
            }
        }
        vto.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun observeCollapsedHeight() {
        val vto = binding.collapsedLayout.viewTreeObserver
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                // height here is the whole note's height, taken while the expanded layout is GONE.
                collapsedHeight = height

                // observe expanded height after collapsed height has been calculated
                if (expandedHeight == -1) {
                    observeExpandedHeight()

                    // Showing the expanded layout triggers another layout pass, which the listener
                    // just registered captures.
                    binding.expandedLayout.visibility = VISIBLE
                }
            }
        }
        vto.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun toggleExpansion() {
        if (!canAnimate) return

        // The expanded content must be visible in both directions, because the height animation
        // alone decides how much of it shows.
        binding.expandedLayout.visibility = View.VISIBLE

        val animatorSet = AnimatorSet().apply {
            playTogether(
                getHeightAnimator(),
                getTextAlphaAnimator(),
                getChevronAnimator()
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    canAnimate = true
                }
            })
        }

        // Starting comes before the flip of expanded; canAnimate returns to true only in
        // onAnimationEnd.
        animatorSet.start()
        canAnimate = false
        expanded = !expanded
    }

    fun getTextInputEditText(): TextInputEditText = binding.noteEditText.editText

    fun getTextInputLayout(): TextInputLayout = binding.noteEditText.textInputLayout

    /**
     * Parcels the expanded flag as one byte after the base state; the Parcel constructor must read
     * the fields in the same order writeToParcel writes them.
     */
    class NoteState : View.BaseSavedState {

        var checked: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel) : super(source) {
            // Any nonzero byte reads as true.
            checked = source.readByte() != 0.toByte()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte(if (checked) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NoteState> {

                override fun createFromParcel(source: Parcel): NoteState {
                    return NoteState(
                        source
                    )
                }

                override fun newArray(size: Int): Array<NoteState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
