// Stand-in for OMID's ScriptInjector (Tappx's build of the OM SDK, not served here).
package com.iab.omid.library.tappx

object ScriptInjector {
    private val head = Regex("<head[^>]*>", RegexOption.IGNORE_CASE)
    private val htmlTag = Regex("<html[^>]*>", RegexOption.IGNORE_CASE)

    /** Puts the script right after <head>, else after <html>, else in front of the page. */
    @JvmStatic
    fun injectScriptContentIntoHtml(scriptContent: String, html: String): String {
        val tag = head.find(html) ?: htmlTag.find(html)
        return StringBuilder(html).insert(tag?.range?.last?.plus(1) ?: 0, "<script type=\"text/javascript\">$scriptContent</script>").toString()
    }
}
