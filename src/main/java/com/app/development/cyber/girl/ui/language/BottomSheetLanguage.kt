/*
 * newInstance puts the current language and the callback on a fresh sheet, and setupViews binds a
 * list adapter over LanguageManager.languages. A tapped row calls the callback and closes the
 * sheet, while the header's close button only closes it.
 */
package com.app.development.cyber.girl.ui.language

import abcde.known.unknown.who.BaseBottomSheetFragment
import abcde.known.unknown.who.BottomSheetLanguageBinding
import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.RowLanguageBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.ui.language.model.Language

/** Language picker: the app's languages, the selected one checked; a pick goes to the listener. */
class BottomSheetLanguage : BaseBottomSheetFragment<BottomSheetLanguageBinding>(BottomSheetLanguageBinding::inflate), View.OnClickListener {

    /**
     * Both fields are set only through newInstance. A null language leaves every row unchecked,
     * and a null listener makes a pick only close the sheet.
     */
    private var selectedLanguage: Language? = null
    private var languageSelectedListener: ((Language) -> Unit)? = null

    override fun setupViews() {
        requireBinding().setClickListener(this)
        requireBinding().setAdapter(object : RecyclerView.Adapter<Holder>() {
            // The list is read once, when the adapter is made.
            val languages = LanguageManager.languages

            override fun getItemCount() = languages.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(RowLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: Holder, position: Int) {
                val binding = holder.binding
                binding.setLanguage(languages[position])
                // Rows match the selection by name, not by code.
                binding.setSelectedLanguage(languages[position].name == selectedLanguage?.name)
                binding.executePendingBindings()
                holder.itemView.setOnClickListener {
                    // The callback runs before the sheet is dismissed.
                    languageSelectedListener?.invoke(languages[position])
                    dismiss()
                }
            }
        })
    }

    override fun onClick(view: View?) {
        // Other views wired to this listener are ignored.
        if (view == requireBinding().layoutHeader.btnClose) dismiss()
    }

    class Holder(val binding: RowLanguageBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        fun newInstance(selectedLanguage: Language?, listener: (Language) -> Unit) = BottomSheetLanguage().apply {
            this.selectedLanguage = selectedLanguage
            languageSelectedListener = listener
        }
    }
}
