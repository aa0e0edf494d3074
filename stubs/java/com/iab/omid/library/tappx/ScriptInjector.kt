// Stand-in for OMID's ScriptInjector (Tappx's build of the OM SDK, not served here).
package com.iab.omid.library.tappx

object ScriptInjector {
    /** Puts the script right after <head>, else after <html>, else in front of the page. */
    @JvmStatic
    fun injectScriptContentIntoHtml(scriptContent: String, html: String): String {
        val tag = Regex("<head[^>]*>", RegexOption.IGNORE_CASE).find(html) ?: Regex("<html[^>]*>", RegexOption.IGNORE_CASE).find(html)
        return StringBuilder(html).insert(tag?.range?.last?.plus(1) ?: 0, "<script type=\"text/javascript\">$scriptContent</script>").toString()
    }
}
