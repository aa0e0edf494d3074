// Stand-ins for Coil's size types under their minified names: c is Dimension (c.a = Pixels(px),
// c.b = Undefined), e is Size (a() width, b() height).
package coil.size

sealed class c {
    class a(val a: Int) : c()
    object b : c()
}

class e(private val width: c, private val height: c) {
    fun a() = width
    fun b() = height
}
