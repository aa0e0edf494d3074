// Stand-ins for kotlin-reflect internals that the tree's kotlin-reflect fragments (TypeUtilsKt) name in
// this package, under the real member names (unwrap, getConstructor, makeNullableAsSpecified,
// getExpandedType, DefinitelyNotNullType.makeDefinitelyNotNull, the intersection's
// getSupertypes/getAlternativeType/setAlternative/createType), plus R8 short names tq8 uses and
// Play Integrity's StandardIntegrityManager.
package abcde.known.unknown.who

interface TypeConstructor

abstract class KotlinTypeWrapper {
    abstract fun unwrap(): KotlinType
    abstract fun getConstructor(): TypeConstructor
}

abstract class KotlinType : KotlinTypeWrapper() {
    abstract fun isMarkedNullable(): Boolean
    abstract fun makeNullableAsSpecified(nullable: Boolean): KotlinType
}

abstract class SimpleType : KotlinType() {
    abstract override fun makeNullableAsSpecified(nullable: Boolean): SimpleType
    override fun unwrap(): KotlinType = this
}

class SimpleTypeImpl(private val constructor: TypeConstructor, private val nullable: Boolean) : SimpleType() {
    override fun getConstructor() = constructor
    override fun isMarkedNullable() = nullable
    override fun makeNullableAsSpecified(nullable: Boolean) = SimpleTypeImpl(constructor, nullable)
}

class AbbreviatedType(private val expanded: SimpleType, private val abbreviation: SimpleType) : SimpleType() {
    fun getExpandedType() = expanded
    override fun getConstructor() = expanded.getConstructor()
    override fun isMarkedNullable() = expanded.isMarkedNullable()
    override fun makeNullableAsSpecified(nullable: Boolean) =
        AbbreviatedType(expanded.makeNullableAsSpecified(nullable), abbreviation.makeNullableAsSpecified(nullable))
}

/**
 * Only type parameters become definitely-not-null types; there are none here, so
 * makeDefinitelyNotNull gives null.
 */
abstract class DefinitelyNotNullType : SimpleType() {
    companion object {
        fun makeDefinitelyNotNull(
            type: KotlinTypeWrapper,
            useCorrectedNullabilityForTypeParameters: Boolean,
            avoidCheckingActualTypeNullability: Boolean,
        ): DefinitelyNotNullType? = null
    }
}

class IntersectionTypeConstructor(private val types: Collection<KotlinTypeWrapper>) : TypeConstructor {
    private var alternative: KotlinTypeWrapper? = null

    fun getSupertypes() = types
    fun getAlternativeType() = alternative
    fun setAlternative(alternative: KotlinTypeWrapper?) = IntersectionTypeConstructor(types).also { it.alternative = alternative }
    fun createType(): SimpleType = SimpleTypeImpl(this, false)
}

class FlexibleSimpleType(
    private val attributes: Any?, private val constructor: TypeConstructor, private val arguments: Any?,
    private val memberScope: Any?, private val refiner: Any?, private val flag: Boolean,
) {
    fun getAttributes() = attributes
    fun getConstructor() = constructor
    fun getArguments() = arguments
    fun getMemberScope() = memberScope
    fun getRefiner() = refiner
}

object KotlinTypeChecks {
    @JvmStatic
    fun isError(type: SimpleType) = false
}

interface vq8

/**
 * Play Integrity's StandardIntegrityManager (not served), with the token request that
 * StandardIntegrityTokenRequestImpl extends.
 */
class StandardIntegrityManager {
    abstract class StandardIntegrityTokenRequest {
        abstract fun requestHash(): String?
        abstract fun verdictOptOut(): Set<Int>
    }
}

class bna
