// Stand-ins for kotlin-stdlib internals named in this package (CharProgression's constructor and the
// base class of the file-walk functions).
package abcde.known.unknown.who

open class CharProgression(start: Char, endInclusive: Char, val step: Int) : Iterable<Char> {
    val first = start
    val last = endInclusive

    override fun iterator(): CharIterator = (first..last step step).iterator()
}

open class FileExtensionsBase
