// Stand-ins for the protobuf well-known wrappers in BidMachine's shaded protobuf (not served here).
package com.explorestack.protobuf

/**
 * Unlike protobuf messages, which compare by field values, these three wrappers define no equals
 * or hashCode, so two built from the same value compare unequal.
 */
class DoubleValue(val value: Double) {
    class Builder {
        private var value = 0.0
        fun setValue(value: Double) = apply { this.value = value }
        fun build() = DoubleValue(value)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class StringValue(val value: String) {
    class Builder {
        private var value = ""
        fun setValue(value: String) = apply { this.value = value }
        fun build() = StringValue(value)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class UInt32Value(val value: Int) {
    class Builder {
        private var value = 0
        fun setValue(value: Int) = apply { this.value = value }
        fun build() = UInt32Value(value)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
