/*
 * Launches the app's home activity under Robolectric with native graphics, lets it run for a set
 * time, then reports and renders what is on screen. If the secureapi.serverUrl property is not
 * set, a StubServer is started first and stopped after the PNG is written. After the run it prints
 * the activity class, the navigation destination, any showing dialog's view tree and the window's
 * view tree. It then draws the window at 1080x2220 into a bitmap, places any showing dialog over
 * it, and saves the PNG.
 */
package com.app.development.cyber.girl

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import org.robolectric.RuntimeEnvironment
import com.app.development.cyber.girl.ui.home.HomeActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host (README): starts the stand-in server unless -Dsecureapi.serverUrl is
 * given, launches the app through its launcher intent, runs the main
 * looper for -Dstart.seconds (default 8), prints the visible screen and writes target/screen.png.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Without a server address setting the stand-in server is started and used.
        val server = if (System.getProperty("secureapi.serverUrl") == null) stubs.server.StubServer.startForApp().also {
            println("stand-in server: http://127.0.0.1:${it.port}/")
        } else null
        val context = RuntimeEnvironment.getApplication()
        // If the package manager resolves no launcher intent, an explicit MAIN intent naming
        // HomeActivity is used instead.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClassName(context, HomeActivity::class.java.name)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // A start.seconds value that is not a whole number throws NumberFormatException. The
        // default of 8 gives an 8000 ms run.
        val end = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "8").toLong() * 1000
        while (System.currentTimeMillis() < end) {
            // Each pass moves the paused main looper 100 ms of simulated time forward and then
            // sleeps 50 ms of real time, so work on other threads can post its results. Simulated
            // time therefore runs up to about twice as fast as the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        // findNavController throws when the view has no NavController. In that case the
        // destination is null and the line below prints "null".
        val destination = runCatching {
            activity.findNavController(R.id.nav_host_fragment_activity_home).currentDestination
        }.getOrNull()
        println("activity: ${activity.javaClass.name}")
        // Prints the destination's resource entry name followed by the fragment class name. For a
        // destination that is not a fragment destination, the class name prints as "null".
        println("destination: ${destination?.let { context.resources.getResourceEntryName(it.id) + " " + (it as? androidx.navigation.fragment.FragmentNavigator.Destination)?.className }}")
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("dialog:"); dump(it.window!!.decorView, 1)
        }
        println("views:")
        dump(root, 1)
        // The fixed exact size equals the bitmap's size, so the drawing covers the whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2220, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2220)
        val bitmap = Bitmap.createBitmap(1080, 2220, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // The dialog is drawn on top of the screen. Half-transparent black (0x80000000) dims what
        // lies under it. The 960-wide dialog is then centred: x = (1080 - 960) / 2 = 60, and a
        // 620-high dialog gets y = (2220 - 620) / 2 = 800.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            dialog.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2220, View.MeasureSpec.AT_MOST))
            dialog.layout(0, 0, dialog.measuredWidth, dialog.measuredHeight)
            canvas.drawColor(0x80000000.toInt())
            canvas.translate(60f, (2220 - dialog.measuredHeight) / 2f)
            dialog.draw(canvas)
        }
        val file = File(System.getProperty("start.png") ?: "target/screen.png")
        // For a bare file name parentFile is null, and no directory is created.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${file.absolutePath}")
        server?.stopForApp()
    }

    /**
     * Walks the view tree depth first, indenting two spaces per level. INVISIBLE and GONE views
     * are skipped together with their whole subtree. A view gets its #id only when the id resolves
     * to a resource entry name, and a TextView gets its text in quotes only when the text is
     * non-empty.
     */
    private fun dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
