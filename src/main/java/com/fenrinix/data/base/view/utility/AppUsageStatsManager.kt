package com.fenrinix.data.base.view.utility

import abcde.known.unknown.who.Logger
import abcde.known.unknown.who.DialogBuilder
import abcde.known.unknown.who.isAppInstalled
import abcde.known.unknown.who.UsageTimeUtils

import android.app.AppOpsManager
import android.app.Dialog
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.fenrinix.data.Monetization
import com.fenrinix.data.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppUsageStatsManager(val activity: FragmentActivity) {

    private var packageName: String? = null
    private var appOpsManager: AppOpsManager? =
        activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    private val packageManager = activity.packageManager
    private var dialog: Dialog? = null

    /**
     * Fetches the usage time of a specific app.
     *
     * @param shouldShowPermissionRequest Whether to request usage access permission if not granted
     * @param result Callback with the app usage time in milliseconds, or null and an error message
     */
    fun getUsageTime(
        shouldShowPermissionRequest: Boolean,
        result: (Long?, String?) -> Unit
    ) {
        // Only null is rejected here; an empty name passes through and is reported by
        // calculateUsageTime.
        if (packageName == null) {
            result(null, "Package not found")
            return
        }
        // Check if usage access is granted
        checkUsageAccess(shouldShowPermissionRequest) {
            // If permission is granted, proceed with querying usage stats
            calculateUsageTime { duration, error -> result(duration, error) }
        }
    }

    fun checkUsageAccess(
        shouldShowPermissionRequest: Boolean,
        canQueryRequest: () -> Unit
    ) {
        val hasAccess = hasUsageAccess()
        if (!hasAccess) {
            // With access missing and no request allowed, canQueryRequest is never called, so
            // getUsageTime's result callback never fires.
            if (shouldShowPermissionRequest) {
                // Show a request if necessary
                showPermissionDialog {
                    openUsageAccessSettings()
                }
            }
        } else {
            canQueryRequest()
        }
    }

    private fun openUsageAccessSettings() {
        try {
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                // The settings page is opened for the host app from Monetization, not for the
                // tracked packageName, because the host is the one needing usage access.
                data = Uri.parse("package:${Monetization.packageName()}") // Specify the app package
            }
            // Check if the activity can handle the intent
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent) // Start the settings activity
            } else {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.usage_settings_unavailable),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: ActivityNotFoundException) {
            Logger.tag("Error").log("Activity not found")
        }
    }


    /**
     * Check if the app has permission to access usage stats
     */
    fun hasUsageAccess(): Boolean {
        //For android 10 or more
        val appOpsMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpsManager?.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                Monetization.packageName()
            )
        } else {
            appOpsManager?.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                Monetization.packageName()
            )
        }

        // A null appOpsManager yields a null mode, which never equals MODE_ALLOWED, so access is
        // then reported as false.
        return appOpsMode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Fetch the app usage time
     */
    fun calculateUsageTime(resultCallback: (Long?, String?) -> Unit) {

        // Check if the package exists
        if (packageName.isNullOrEmpty()) {
            resultCallback(null, "Package not found")
            return
        }

        // Check if the app is installed
        if (packageName?.isAppInstalled(activity) != true) {
            resultCallback(null, "App not installed")
            return
        }

        val usageEvents = ArrayList<UsageEvents.Event>()
        val endTime = System.currentTimeMillis()
        // Only the last 15 minutes are queried: 15 * 60 * 1000 = 900000 ms before now.
        val startTime = endTime - 15 * 60 * 1000L

        // Get the UsageStatsManager to query events
        val usageStatsManager =
            activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        /**
         *
         * USAGE STATS QUERY
         * It takes some peculiarities.
         * It returns 3 events for a single activity changed instance in the stack, viz RESUME, PAUSE, STOPPED
         *
         */
        val events = usageStatsManager.queryEvents(startTime, endTime)
        while (events.hasNextEvent()) {
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            val packageName = event.packageName
            // Only the tracked package's own events count, not those of a package whose name
            // contains it. packageName is non-empty here after the check above.
            if (packageName == this.packageName) {
                when (event.eventType) {
                    UsageEvents.Event.ACTIVITY_RESUMED,
                    UsageEvents.Event.ACTIVITY_PAUSED,
                    UsageEvents.Event.ACTIVITY_STOPPED -> usageEvents.add(event)
                }
            }
        }

        /**
         *
         * USAGE TIME
         * It takes some peculiarities :-
         * RESUME -> open the screen
         * PAUSE It is called when another activity appears over your app
         * STOPPED It is invoked when another activity completely covers your app (pause may not be called in this case)
         *
         */
        if (usageEvents.isNotEmpty()) {
            var totalUsageTime: Long = 0
            var lastResumeTime: Long = 0
            var lastPauseTime: Long = 0
            usageEvents.forEachIndexed { index, event ->
                when (event.eventType) {
                    UsageEvents.Event.ACTIVITY_RESUMED -> {
                        // The first RESUME only opens a span. A RESUME arriving while a span is
                        // open and no pause is recorded is ignored.
                        if (lastResumeTime == 0L) {
                            lastResumeTime = event.timeStamp
                        } else if (lastPauseTime != 0L) {
                            totalUsageTime += UsageTimeUtils.durationBetween(lastPauseTime, lastResumeTime)
                            lastResumeTime = event.timeStamp
                            lastPauseTime = 0
                        }
                    }

                    UsageEvents.Event.ACTIVITY_PAUSED, UsageEvents.Event.ACTIVITY_STOPPED -> {
                        // The first PAUSED or STOPPED after a resume records the pause time. A
                        // later one, such as STOPPED following PAUSED, moves the pause time
                        // forward.
                        if (lastResumeTime != 0L && lastPauseTime == 0L) {
                            lastPauseTime = event.timeStamp
                            // A final pause closes its span here too.
                            if (index == usageEvents.size - 1) totalUsageTime += UsageTimeUtils.durationBetween(lastPauseTime, lastResumeTime)
                        } else if (lastResumeTime != 0L && lastPauseTime != 0L) {
                            lastPauseTime = event.timeStamp
                            // A span ended by pause events is counted here when this is the final
                            // event. A trailing open RESUME adds nothing.
                            if (index == usageEvents.size - 1) {
                                totalUsageTime += UsageTimeUtils.durationBetween(lastPauseTime, lastResumeTime)
                                lastResumeTime = event.timeStamp
                                lastPauseTime = 0
                            }
                        }
                    }
                }
            }
            resultCallback(totalUsageTime, null)
        } else {
            // If no matching events fall in the window, the result is 0 rather than an error.
            resultCallback(0, null)
        }
    }

    /**
     * Explicitly set the package name to avoid any
     * context conflict or null value.
     */
    fun withPackageName(packageName: String?) = apply {
        this.packageName = packageName
    }

    fun showPermissionDialog(onPermissionGranted: () -> Unit) {
        activity.lifecycleScope.launch {
            // The dialog appears 400 ms after the call, on the main thread, unless the activity
            // is destroyed by then.
            delay(400)
            // Prevents stacking dialogs. The reference is cleared only by the positive button, and
            // the dialog cannot be cancelled otherwise.
            if (dialog == null) {
                dialog = DialogBuilder(activity)
                    .setIcon(R.drawable.ic_usage_permission)
                    .setTitle(R.string.usage_permission_title)
                    .setCancelable(false)
                    .setMessage(activity.getString(R.string.usage_permission_message))
                    .setPositiveButton(activity.getString(R.string.usage_permission_positive_button)) { _, _ ->
                        dialog = null
                        onPermissionGranted()
                    }.show()
            }
        }
    }
}
