// Stand-in for BidMachine's GAM adapter load data (not served here).
package io.bidmachine.ads.networks.gam_dynamic

import io.bidmachine.protobuf.Waterfall

class InternalAdLoadData(val estimatedPrice: Waterfall.Result.EstimatedPrice?, val responseData: String?)
