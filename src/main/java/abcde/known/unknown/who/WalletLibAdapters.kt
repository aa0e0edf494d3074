/*
 * Backs the withdraw screens' lists. WalletLibListAdapter shows one-line rows labelled by a
 * supplied function, highlights the row at selected and sends taps to onItemClick; each subclass
 * overrides it to report a select or clear action or a plain click. positionOf lets the proof
 * carousel map unbounded positions onto its list. WithdrawInputAdapter is a plain adapter whose
 * text watchers write each edit back into the bound item, so the item list holds the form's
 * values.
 */
package abcde.known.unknown.who

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.ui.home.model.WalletLibProvider
import com.velvera.withdrawfunds.ui.paymentproof.model.WalletLibProofOfPayment
import com.velvera.withdrawfunds.ui.withdrawtransaction.model.WalletLibInputFormat

/** A list of one-line rows (wallet_lib_item_option); the selected row is marked selected. */
open class WalletLibListAdapter<T : Any>(private val label: (T) -> CharSequence?) :
    ListAdapter<T, WalletLibListAdapter.Holder>(object : DiffUtil.ItemCallback<T>() {
        /**
         * Identity and content are both equals, so a changed item counts as a different one and is
         * removed and inserted rather than rebound.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) { val text: TextView = view.requireViewById(R.id.optionText) }

    // Adapter position of the highlighted row, or NO_POSITION when there is none.
    var selected = RecyclerView.NO_POSITION
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int?) {
        // A null position clears the highlight. Every row is rebound because both the old and the
        // new highlighted rows must redraw.
        selected = position ?: RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    // Maps an adapter position to an index in currentList. The base class uses the identity; the
    // carousel overrides it so positions can exceed the list size.
    open fun positionOf(adapterPosition: Int) = adapterPosition

    open fun onItemClick(view: View, position: Int, item: T) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.wallet_lib_item_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(positionOf(position))
        holder.text.text = label(item)
        holder.itemView.isSelected = position == selected
        // The position is read at tap time through bindingAdapterPosition, so it follows row moves
        // without a rebind, while item is the one captured at bind.
        holder.itemView.setOnClickListener { onItemClick(it, holder.bindingAdapterPosition, item) }
    }
}

/** Tapping the selected option again sends action 3 (clear), any other tap action 1 (select). */
class ProviderOptionSelection(private val listener: OnItemActionListener) : WalletLibListAdapter<WalletLibProvider>({ it.displayName }) {
    // With row 2 selected, tapping row 2 reports action 3 and tapping row 4 reports action 1. The
    // adapter never moves selected itself, so the listener must call setSelectedPosition.
    override fun onItemClick(view: View, position: Int, item: WalletLibProvider) =
        listener.onItemAction(view, position, if (position == selected) 3 else 1, item)
}

class Top3OptionSelection(private val onAction: (actionType: Int, adapterPosition: Int, provider: WalletLibProvider) -> Unit) :
    WalletLibListAdapter<WalletLibProvider>({ it.displayName }) {
    override fun onItemClick(view: View, position: Int, item: WalletLibProvider) = onAction(if (position == selected) 3 else 1, position, item)
}

class AddProviderAdapter(private val onClick: (Any?, Any?) -> Unit) : WalletLibListAdapter<WalletLibProvider>({ it.displayName }) {
    override fun onItemClick(view: View, position: Int, item: WalletLibProvider) = onClick(view, item)
}

/** Proof carousel; positionOf maps a carousel position onto the list, which it repeats. */
class ProofPaymentAdapter(val realCount: Int) :
    WalletLibListAdapter<WalletLibProofOfPayment>({ "${it.userName.orEmpty()} · ${it.amount.orEmpty()} · ${it.providerName.orEmpty()}" }) {
    // With 5 proofs, adapter position 12 shows item 12 % 5 = 2. An empty list or a negative
    // position gives NO_POSITION.
    override fun positionOf(adapterPosition: Int) =
        if (currentList.isEmpty() || adapterPosition < 0) RecyclerView.NO_POSITION else adapterPosition % currentList.size
}

/** The provider's form inputs; each edit is written back to its item. */
class WithdrawInputAdapter(val items: MutableList<WalletLibInputFormat>) : RecyclerView.Adapter<WithdrawInputAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.requireViewById(R.id.inputLabel)
        val field: EditText = view.requireViewById(R.id.inputField)
        val error: TextView = view.requireViewById(R.id.inputError)
        var item: WalletLibInputFormat? = null

        init {
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Every edit is written into the current item, including the setText done during
                // bind; with a null item the edit is dropped.
                override fun afterTextChanged(s: Editable?) { item?.fieldInputValue = s?.toString() }
            })
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.wallet_lib_item_input, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Detaching first stops the setText below from writing the new value into the item this
        // recycled holder showed before.
        holder.item = null
        holder.label.text = item.fieldName
        // DOUBLE allows a decimal point, NUMBER allows digits only and EMAIL brings the email
        // keyboard; any other type gets plain text.
        holder.field.inputType = when (item.filedInputType) {
            WalletLibInputFormat.InputFiledType.DOUBLE -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            WalletLibInputFormat.InputFiledType.NUMBER -> InputType.TYPE_CLASS_NUMBER
            WalletLibInputFormat.InputFiledType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> InputType.TYPE_CLASS_TEXT
        }
        holder.field.setText(item.fieldInputValue)
        holder.error.text = item.nonInputErrorMessage
        holder.error.visibility = if (item.hasError) View.VISIBLE else View.GONE
        // Only once every view is filled does the holder start writing edits into this item.
        holder.item = item
    }
}
