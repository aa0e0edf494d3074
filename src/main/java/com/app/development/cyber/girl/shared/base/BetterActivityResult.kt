package com.app.development.cyber.girl.shared.base

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Registers one launcher up front (before the caller is STARTED) and hands each result to the
 * callback given with the launch that asked for it.
 */
class BetterActivityResult<I, O> private constructor(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) {
    private var onResult: ((O) -> Unit)? = null
    private val launcher: ActivityResultLauncher<I> =
        caller.registerForActivityResult(contract) { result -> onResult?.invoke(result) }

    fun launch(input: I, onResult: (O) -> Unit) {
        this.onResult = onResult
        launcher.launch(input)
    }

    companion object {
        fun registerActivityForResult(caller: ActivityResultCaller): BetterActivityResult<Intent, ActivityResult> =
            BetterActivityResult(caller, ActivityResultContracts.StartActivityForResult())
    }
}
