// Stand-ins for kotlin-reflect internals that the tree's kotlin-reflect fragments name in this package
// (L0 unwrap, I0 constructor, M0/P0_2 makeNullableAsSpecified, U0 expandedType, e/i/n/h the
// intersection's supertypes/alternative/setAlternative/createType), plus R8 short names tq6/tq8/toa use.
package abcde.known.unknown.who

interface TypeConstructor

abstract class KotlinTypeWrapper {
    abstract fun L0(): KotlinType
    abstract fun I0(): TypeConstructor
}

abstract class KotlinType : KotlinTypeWrapper() {
    abstract fun isMarkedNullable(): Boolean
    abstract fun M0(nullable: Boolean): KotlinType
}

abstract class SimpleType : KotlinType() {
    abstract fun P0_2(nullable: Boolean): SimpleType
    override fun L0(): KotlinType = this
    override fun M0(nullable: Boolean): KotlinType = P0_2(nullable)
}

class SimpleTypeImpl(private val constructor: TypeConstructor, private val nullable: Boolean) : SimpleType() {
    override fun I0() = constructor
    override fun isMarkedNullable() = nullable
    override fun P0_2(nullable: Boolean) = SimpleTypeImpl(constructor, nullable)
}

class AbbreviatedType(private val expanded: SimpleType, private val abbreviation: SimpleType) : SimpleType() {
    fun U0() = expanded
    override fun I0() = expanded.I0()
    override fun isMarkedNullable() = expanded.isMarkedNullable()
    override fun P0_2(nullable: Boolean) = AbbreviatedType(expanded.P0_2(nullable), abbreviation.P0_2(nullable))
}

/** Only type parameters become definitely-not-null types; there are none here, so c gives null. */
abstract class DefinitelyNotNullType : SimpleType() {
    class Factory {
        fun c(factory: Factory, type: KotlinTypeWrapper, corrected: Boolean, avoidCheck: Boolean, mask: Int, marker: Any?): DefinitelyNotNullType? = null
    }

    companion object {
        @JvmField val a = Factory()
        @JvmField val f = a
    }
}

class IntersectionTypeConstructor(private val types: Collection<KotlinTypeWrapper>) : TypeConstructor {
    private var alternative: KotlinTypeWrapper? = null

    fun e() = types
    fun i() = alternative
    fun n(alternative: KotlinTypeWrapper?) = IntersectionTypeConstructor(types).also { it.alternative = alternative }
    fun h(): SimpleType = SimpleTypeImpl(this, false)
}

class FlexibleSimpleType(
    private val attributes: Any?, private val constructor: TypeConstructor, private val arguments: Any?,
    private val memberScope: Any?, private val refiner: Any?, private val flag: Boolean,
) {
    fun R0() = attributes
    fun I0() = constructor
    fun T0() = arguments
    fun H0() = memberScope
    fun J0() = refiner
}

object KotlinTypeChecks {
    @JvmStatic
    fun isError(type: SimpleType) = false
}

interface vq8

class y58 {
    abstract class d {
        abstract fun b(): String?
        abstract fun c(): Set<Int>
    }
}

class bna
