/*
 * Checks whether a package is present by asking the package manager to look it up.
 */
package abcde.known.unknown.who

import android.content.Context

object AppInstallChecker {
    fun isInstalled(context: Context, packageName: String) =
        runCatching { context.packageManager.getPackageInfo(packageName, 0) }.isSuccess
}
