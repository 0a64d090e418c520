/*
 * Binds a nullable list of credit history entries into RecyclerView rows, each showing a date, a
 * description and a signed amount. setItems replaces the list and triggers a full refresh, and
 * getItemCount reports zero while the list is null. onCreateViewHolder inflates the row layout,
 * the nested holder looks up its three text views once, and onBindViewHolder fills them for each
 * position. The description depends on the entry's history type: order kinds show the order id,
 * paycode kinds show the paycode, credit kinds show the raw description, and any other kind leaves
 * it blank.
 */
package accountcredit

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consumer.CreditHistoryItem
import app.consumer.CreditHistoryType
import app.consumer.toCreditHistoryType
import app.format.PriceFormatter
import java.text.SimpleDateFormat
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import credithistory.R
import time.formatting.toEpochMillis

class CreditHistoryAdapter(private val resources: Resources,
                           private val moneyFormatter: PriceFormatter)
        : RecyclerView.Adapter<CreditHistoryAdapter.CreditHistoryViewHolder>() {

    /**
     * Null means no rows: getItemCount then returns 0, so onBindViewHolder, which force-unwraps
     * this list, is not asked for a position.
     */
    private var items: List<CreditHistoryItem>? = null

    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: CreditHistoryViewHolder, position: Int) {

        // Positional destructuring binds these names to CreditHistoryItem's first, second, third,
        // fifth and sixth components and skips the fourth, so reordering that class's properties
        // would silently change what each row shows.
        val (
                dateString,
                description,
                amount,
                _,
                paycode,
                orderId) = this.items!![position]

        val historyType = items!![position].toCreditHistoryType()

        // Holders are reused across rows, so each text is cleared first; otherwise a row with no
        // date or no matching description would keep the previous row's text.
        holder.dateView.text = ""

        if (!TextUtils.isEmpty(dateString)) {
            try {
                // Only DateTimeParseException is caught, which leaves the view blank on bad input;
                // other exceptions propagate.
                val createDate = Date(dateString.toEpochMillis())
                val formattedDate = dateFormat.format(createDate)
                holder.dateView.text = formattedDate
            } catch (e: DateTimeParseException) {
                // An unparsable date leaves the date view empty.
                val tag = CreditHistoryTag.TAG
                val message = "Failed to parse account credit history date: $dateString"
                Log.w(tag, message, e)
            }
        }
        holder.descriptionView.text = ""

        if (
                historyType is CreditHistoryType.OrderType ||
                historyType is CreditHistoryType.BadOrderType) {
            // An orderId of -1 leaves the description blank for order and bad-order entries.
            if (orderId != -1) {
                val orderIdString = orderId.toString()
                holder.descriptionView.text = resources.getString(R.string.account_credit_history_order, orderIdString)
            }
        } else if (historyType is CreditHistoryType.PaycodeType) {
            if (paycode.isNotEmpty()) {
                holder.descriptionView.text = resources.getString(R.string.account_credit_history_paycode, paycode)
            }
        }
        else if (
                historyType is CreditHistoryType.CreditType) {
            holder.descriptionView.text = description
        }

        val amountString = moneyFormatter.formatPrice(   amount.toDouble(),false).toString()
        // Only strictly positive amounts gain a leading plus: 5 becomes "+" before the formatted
        // 5, while 0 and negative amounts use the formatter's output as is.
        val amountToDisplay = if ( amount > 0)
            "+" + amountString
        else
            amountString

        holder.amountView.text = amountToDisplay
    }

    /**
     * Create a new container for each row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditHistoryViewHolder {

        val inflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return CreditHistoryViewHolder(inflater.inflate(R.layout.global_item_credit_history_line, parent, false))
    }

    /**
     * Passing null empties the list; notifyDataSetChanged rebinds every visible row because no
     * per-item change is computed.
     */
    fun setItems(items: List<CreditHistoryItem>?) {
        this.items = items
        notifyDataSetChanged()
    }

    class CreditHistoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Each view is looked up once per holder, so binding reuses these references instead of
         * searching the view tree every time.
         */
        val dateView: TextView = v.findViewById(R.id.credit_history_date)
        val descriptionView: TextView = v.findViewById(R.id.credit_history_description)
        val amountView: TextView = v.findViewById(R.id.credit_history_amount)
    }
}
