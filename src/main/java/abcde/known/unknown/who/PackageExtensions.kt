/*
 * Treats the string as a package name and asks PackageManager whether it is installed.
 */
package abcde.known.unknown.who

import android.content.Context
import android.content.pm.PackageManager

fun String.isAppInstalled(context: Context): Boolean = try {
    context.packageManager.getPackageInfo(this, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
