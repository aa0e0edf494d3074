/*
 * App-migration request: the child app's package and user id, the device id, the platform, and an
 * optional parent app.
 */
package com.velvera.invitefriends.shared.network.data

data class AppMigrationRequest(val childApp: ChildApp, val deviceId: String, val platform: String, val parentApp: ParentApp) {
    data class ChildApp(val baseAppPackageName: String, val baseAppUserId: String)
    data class ParentApp(val packageName: String?, val userId: String?)
}
