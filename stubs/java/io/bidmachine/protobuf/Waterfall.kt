// Stand-in for BidMachine's Waterfall protobuf messages (not served here), with the parts GamAdUtils uses.
package io.bidmachine.protobuf

import com.explorestack.protobuf.DoubleValue
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.UInt32Value

class Waterfall {
    class Configuration {
        class AdUnit(val requestAgent: String, val customTargetingMap: Map<String, String>)
    }

    class Result {
        class EstimatedPrice(val value: DoubleValue?, val currency: StringValue?, val precision: UInt32Value?) {
            class Builder {
                private var value: DoubleValue? = null
                private var currency: StringValue? = null
                private var precision: UInt32Value? = null

                fun setValue(value: DoubleValue) = apply { this.value = value }
                fun setCurrency(currency: StringValue) = apply { this.currency = currency }
                fun setPrecision(precision: UInt32Value) = apply { this.precision = precision }
                /**
                 * Fields never set stay null here, whereas a generated protobuf message getter
                 * gives the field's default instance instead.
                 */
                fun build() = EstimatedPrice(value, currency, precision)
            }

            companion object {
                @JvmStatic fun newBuilder() = Builder()
            }
        }
    }
}
