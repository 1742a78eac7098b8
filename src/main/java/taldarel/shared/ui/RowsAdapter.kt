/*
 * Feeds a RecyclerView with rows of the platform's two-line list layout. The lines function turns
 * each item into its two texts at bind time. update replaces the whole list and redraws every row,
 * and the data-binding setter sends a bound list into update.
 */
package taldarel.shared.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list of two-line rows, the lines made from each item; a tap on a row calls didSelect. */
open class RowsAdapter<T>(private val lines: (T) -> Pair<String, String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<T> = emptyList()
    private var didSelect: ((T) -> Unit)? = null

    fun setDidSelect(didSelect: ((T) -> Unit)?) {
        this.didSelect = didSelect
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val holder = object : RecyclerView.ViewHolder(row) {}
        // The position is read when the row is tapped, so a recycled row selects its current item;
        // didSelect is also read then, so a later setDidSelect reaches rows that already exist.
        row.setOnClickListener { didSelect?.invoke(items[holder.adapterPosition]) }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (first, second) = lines(items[position])
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = first
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = second
    }

    fun update(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    companion object {
        /** Data-binding setter for android:items; null items show an empty list. */
        @JvmStatic
        @BindingAdapter("android:items")
        fun <T> RecyclerView.bindRows(items: List<T>?) {
            // Throws ClassCastException unless the RecyclerView already has a RowsAdapter.
            @Suppress("UNCHECKED_CAST")
            (adapter as RowsAdapter<T>).update(items ?: emptyList())
        }
    }
}
