/*
 * Shows a list of Nugget items in a RecyclerView. setNuggets replaces the whole list and redraws
 * it. The NuggetFactory creates each row with the inflater, and the binder registrar fills it with
 * its nugget and the click listener. The inflater and the registrar arrive through setters after
 * construction, and both must be set before the first row is created or bound.
 */
package nuggets

import actions.DeferredActionHandler
import analytics.EventLogger
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.image.ImageLoader
import factories.NuggetFactory
import help.analytics.HelpCentreAnalytics
import helpcentreconfig.HelpCentreConfiguration
import items.Nugget
import styling.TextViewStyler

/**
 * Lists help-centre nuggets: the factory makes each row and the binder registrar fills it; a
 * click goes to [listener].
 */
class NuggetAdapter(
    private val listener: TextViewStyler,
    private val nuggetFactory: NuggetFactory,
    helpCentreConfiguration: HelpCentreConfiguration,
    analytics: HelpCentreAnalytics,
    imageLoader: ImageLoader,
    deferredActionHandler: DeferredActionHandler,
    eventLogger: EventLogger,
) : RecyclerView.Adapter<NuggetFactory.NuggetViewHolder>() {

    /**
     * lateinit: creating a row before setInflater throws UninitializedPropertyAccessException; the
     * same holds for binderRegistrar on the first bind.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var binderRegistrar: HelpCentreBinderRegistrar
    /**
     * Starts empty, so the list shows zero rows until setNuggets is called.
     */
    private var nuggets: List<Nugget> = emptyList()

    fun setInflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    fun setBinderRegistrar(binderRegistrar: HelpCentreBinderRegistrar) {
        this.binderRegistrar = binderRegistrar
    }

    fun setNuggets(nuggets: List<Nugget>) {
        this.nuggets = nuggets
        // Redraws every row because the list is swapped whole and no diff is worked out.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = nuggets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NuggetFactory.NuggetViewHolder =
        nuggetFactory.createViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: NuggetFactory.NuggetViewHolder, position: Int) {
        // The registrar's current user at bind time is what the row reflects; rows bound earlier
        // keep what they had.
        binderRegistrar.bind(holder, nuggets[position], listener)
    }
}
