/*
 * Bottom sheet that lets the user pick a country from the names in SettingsManager's user config.
 * setupViews turns those names into Country items, marking the one that equals selectedCountry,
 * and shows them in a centred flexbox list with search filtering. A tapped row reports its name
 * through countrySelectedListener and closes the sheet. newInstance must be used to set the
 * preselected name and the callback, since both are private and otherwise stay at their defaults.
 */
package com.app.development.cyber.girl.ui.country

import abcde.known.unknown.who.BaseBottomSheetFragment
import abcde.known.unknown.who.BottomSheetCountryBinding
import abcde.known.unknown.who.CountryAdapter
import abcde.known.unknown.who.ItemClickListener
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.ViewUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.app.development.cyber.girl.ui.country.model.Country
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class BottomSheetCountry : BaseBottomSheetFragment<BottomSheetCountryBinding>(BottomSheetCountryInflater, true, true),
    ItemClickListener, View.OnClickListener {

    /**
     * Set only by newInstance; when null, a row tap just dismisses.
     */
    private var countrySelectedListener: ((String?) -> Unit)? = null
    /**
     * Name to highlight; newInstance overwrites it, turning a null argument into an empty string,
     * so then no row is marked.
     */
    private var selectedCountry = "India"
    /**
     * A null list yields an empty result; duplicates of the selected name are each marked
     * selected, e.g. ["India","Nepal"] with "India" gives selected flags true,false.
     */
    fun toCountryList(countryList: ArrayList<String>?): ArrayList<Country> {
        val countries = ArrayList<Country>()
        countryList?.forEach {
            when {
                it == selectedCountry -> countries.add(Country(it, "", true))
                else -> countries.add(Country(it, "", false))
            }
        }
        return countries
    }

    /**
     * FlexboxLayoutManager with ROW direction and CENTER justification wraps items into centred
     * rows, so the layout manager is set before the adapter is attached.
     */
    fun showCountries(countryList: ArrayList<Country>) {
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER

        requireBinding().rvCountry.layoutManager = flexboxLayoutManager

        requireBinding().setAdapter(CountryAdapter(countryList, this))

        // Selection is also applied through the adapter after binding, in addition to the flags
        // built by toCountryList.
        requireBinding().getAdapter()?.selectCountry(selectedCountry)
    }

    override fun onItemClick(
        view: View?,
        position: Int?,
        actionType: Int?,
        vararg objects: Any?
    ) {
        // The adapter passes the tapped Country as the first extra argument.
        val selectedCountry = objects[0] as Country?
        selectedCountry?.let { countrySelectedListener?.invoke(it.name) }
        // Closes even when the cast item or the listener is null.
        dismiss()
    }

    override fun setupViews() {
        super.setupViews()
        requireBinding().setClickListener(this)

        showCountries(
            toCountryList(
                SettingsManager.getUserConfig()?.countries
            )
        )

        requireBinding().edtSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when {
                    s.isNullOrEmpty() -> ViewUtils.hide(requireBinding().imgClose)
                    else -> ViewUtils.show(requireBinding().imgClose)
                }
                // Null text is passed as an empty string, so clearing the field filters with "".
                requireBinding().getAdapter()?.filter?.filter(s ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onClick(view: View?) {
        // The keyboard is hidden on any click, including ones matching neither button.
        view?.let { ViewUtils.hideKeyboard(it) }
        when (view) {
            requireBinding().layoutHeader.btnClose -> dismiss()
            // Clearing the field fires onTextChanged, which hides this icon and refilters with an
            // empty query.
            requireBinding().imgClose -> requireBinding().edtSearch.setText("")
        }
    }

    companion object {

        fun newInstance(
            selectedCountry: String?,
            listener: ((String?) -> Unit)
        ): BottomSheetCountry {
            val country = BottomSheetCountry()
            country.selectedCountry = selectedCountry ?: ""
            country.countrySelectedListener = listener
            return country
        }
    }
}
