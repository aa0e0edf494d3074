// Stand-in for the Tappx SDK's minified HTML-transform interface.
package com.tappx.a

interface q5 {
    fun a(html: String): String
}
