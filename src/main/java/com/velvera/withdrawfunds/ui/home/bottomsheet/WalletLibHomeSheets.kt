/*
 * Two sheets of the wallet home built on the shared common layout. One sends a provider name the
 * user types to the server and reports it back on success. The other lists countries and returns
 * the one tapped. Both take their callbacks through setters before they are shown.
 */
package com.velvera.withdrawfunds.ui.home.bottomsheet

import abcde.known.unknown.who.WalletLibBottomsheetCommonBinding
import abcde.known.unknown.who.WalletLibListAdapter
import abcde.known.unknown.who.show
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvera.withdrawfunds.R
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.base.bottomsheetbase.WalletLibBaseBottomSheetFragment
import com.velvera.withdrawfunds.ui.home.model.WalletLibCountry
import kotlinx.coroutines.launch

/** Asks the server to add a provider the user names. */
class WalletLibBottomSheetAddProvider : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var onProviderSelected: ((String) -> Unit)? = null

    fun setOnProviderSelected(callback: (String) -> Unit) { onProviderSelected = callback }

    override fun setVariables() {
        binding.headerView.setText(R.string.wallet_lib_add_provider)
        binding.inputView.setHint(R.string.wallet_lib_provider_hint)
        binding.inputView.show()
        binding.actionButton.setText(R.string.wallet_lib_submit)
        binding.actionButton.show()
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val name = binding.inputView.text.toString().trim()
        // Any click other than the submit button just closes the sheet.
        if (v != binding.actionButton) return dismiss()
        // A blank or whitespace-only name does nothing and leaves the sheet open.
        if (name.isEmpty()) return
        lifecycleScope.launch {
            // The name is merged over the session's user parameters.
            val response = WalletLibInitializer.call({ addProviderRequest(it) }, mapOf("providerName" to name))
            showToast(if (response?.status == true) getString(R.string.wallet_lib_provider_sent) else response?.statusText ?: getString(R.string.V))
            // On failure the sheet stays open with the typed name, so the user can submit again.
            if (response?.status == true) { onProviderSelected?.invoke(name); dismiss() }
        }
    }

    companion object {
        fun newInstance(view: View?) = WalletLibBottomSheetAddProvider()
    }
}

class WalletLibBottomSheetCountrySelection : WalletLibBaseBottomSheetFragment<WalletLibBottomsheetCommonBinding>(WalletLibBottomsheetCommonBinding::inflate) {
    private var countryList: List<WalletLibCountry> = emptyList()
    private var currentSelectedCountry: WalletLibCountry? = null
    private var onCountrySelected: ((WalletLibCountry) -> Unit)? = null

    fun setOnCountrySelected(callback: (WalletLibCountry) -> Unit) { onCountrySelected = callback }

    override fun setVariables() {
        binding.headerView.setText(R.string.wallet_lib_countries)
        binding.closeButton.setOnClickListener(this)
        binding.recyclerView.show()
        // Each row shows the country name, or its code when the name is null.
        binding.recyclerView.adapter = object : WalletLibListAdapter<WalletLibCountry>({ it.countryName ?: it.countryCode }) {
            override fun onItemClick(view: View, position: Int, item: WalletLibCountry) {
                onCountrySelected?.invoke(item)
                dismiss()
            }
        }.apply {
            submitList(countryList)
            // indexOf compares data-class fields, so an equal copy matches; a null or absent
            // selection gives -1.
            setSelectedPosition(countryList.indexOf(currentSelectedCountry))
        }
    }

    /**
     * The close button is the only view registered for clicks here.
     */
    override fun onClick(v: View?) = dismiss()

    companion object {
        fun newInstance(countryList: List<WalletLibCountry>, currentSelectedCountry: WalletLibCountry?) =
            WalletLibBottomSheetCountrySelection().also { it.countryList = countryList; it.currentSelectedCountry = currentSelectedCountry }
    }
}
