/*
 * Checks the reduce step alone: an OnDeleteUserAccountFailure event, with no server call, must
 * leave errorMessage set and an ERROR loading state tagged deleteUserEstablished.
 */
package com.app.development.cyber.girl.ui.user.viewmodel

import android.os.Looper
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.development.cyber.girl.ui.user.event.UserEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserViewModelReduceTest {
    @Test
    fun deleteFailureBecomesAnErrorUnderTheDeleteTag() {
        val viewModel = UserViewModel()
        viewModel.eventHandler.handleEvent(UserEvents.OnDeleteUserAccountFailure("No such user"))
        // The state is read only after the main looper has run what the handler queued.
        shadowOf(Looper.getMainLooper()).idle()
        val state = viewModel._state.value
        assertEquals("No such user", state.errorMessage)
        assertEquals(LoadingState.ERROR, state.loadingState.status)
        // SettingFragment reads the same pair as tag/value.
        assertEquals("deleteUserEstablished", state.loadingState.tag)
        assertEquals(LoadingState.ERROR, state.loadingState.status)
    }
}
