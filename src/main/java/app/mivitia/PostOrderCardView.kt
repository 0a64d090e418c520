package app.mivitia

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view that holds the post-order content card on the order confirmation screen; [MiviTia]
 * binds the card into it.
 */
class PostOrderCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
