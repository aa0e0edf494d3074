// Wallet library endpoints (com.velvera.withdrawfunds). A user's money is users[id]["balance"] (a Double):
// withdrawals take from it, claimed share rewards add to it. Wallet state lives in the user's map.
@file:Suppress("UNCHECKED_CAST")
package stubs.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

private fun field(type: String, name: String, input: String) = mapOf("fieldType" to type, "fieldName" to name, "filedInputType" to input)
private val amountField = field("amout", "Amount", "DOUBLE")

/** id, name, minimum; "face": a face check is needed once before the first withdraw with it. */
private val walletProviders = listOf(
    mapOf("id" to "paypal", "displayName" to "PayPal", "minWithdrawAmount" to "5", "withdrawInputFields" to listOf(field("accountName", "PayPal e-mail", "EMAIL"), amountField)),
    mapOf("id" to "giftcard", "displayName" to "Gift card", "minWithdrawAmount" to "2", "warningText" to "Gift cards are sent by e-mail within 24 hours.",
        "withdrawInputFields" to listOf(field("accountName", "E-mail", "EMAIL"), amountField)),
    mapOf("id" to "bank", "displayName" to "Bank transfer", "minWithdrawAmount" to "20", "face" to true,
        "withdrawInputFields" to listOf(field("accountName", "Account holder", "TEXT"), field("iban", "IBAN", "TEXT"), amountField)),
    mapOf("id" to "crypto", "displayName" to "Crypto", "minWithdrawAmount" to "10", "withdrawInputFields" to listOf(field("accountName", "Wallet address", "TEXT"), amountField)),
)
private val walletCountries = listOf("US" to "United States", "GB" to "United Kingdom", "DE" to "Germany", "IN" to "India", "BR" to "Brazil")
    .map { mapOf("countryCode" to it.first, "countryName" to it.second) }
private val walletProofs = listOf(
    mapOf("userName" to "Mia", "amount" to "10.00", "providerName" to "PayPal", "date" to "2026-12-01"),
    mapOf("userName" to "Leo", "amount" to "5.00", "providerName" to "Gift card", "date" to "2026-12-03"),
)

private fun money(value: Double) = String.format(Locale.US, "%.2f", value)
private fun Map<String, Any?>.num(key: String) = (this[key] as? Number)?.toDouble() ?: 0.0
private fun MutableMap<String, Any?>.withdrawals() = getOrPut("withdrawals") { mutableListOf<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

internal fun StubServer.walletRoutes(): Map<String, (Map<String, Any?>) -> Any> = mapOf(
    "getWithdrawInfo" to { b ->
        val u = user(b)
        mapOf("userBalance" to money(u.num("balance")), "seePaymentLink" to "https://example.com/payments",
            "proofOfPayments" to walletProofs, "claimableReward" to money(u.num("shareReward")))
    },
    "getCountryList" to { b -> user(b); walletCountries },
    "getWithdrawedOptions" to { b -> user(b); mapOf("withdrawOptions" to walletProviders, "top3withdrawOptions" to walletProviders.take(3)) },
    "requestMoneyWithdrawNew" to { b ->
        val u = user(b)
        val provider = walletProviders.find { it["id"] == b["providerId"] } ?: throw StubServer.Fail(404, "Unknown withdraw method")
        val amount = ((b["fields"] as? Map<String, Any?>)?.get("amout") as? String)?.toDoubleOrNull() ?: throw StubServer.Fail(400, "amout is missing")
        val minimum = (provider["minWithdrawAmount"] as String).toDouble()
        when {
            amount < minimum -> throw StubServer.Fail(400, "The minimum for ${provider["displayName"]} is ${money(minimum)}.")
            amount > u.num("balance") -> throw StubServer.Fail(400, "Your balance is too low for this withdraw.")
            u["codeVerified"] != true -> { u["walletCode"] = (100000..999999).random().toString(); mapOf("verification" to "CODE") }
            provider["face"] == true && u["faceVerified"] != true -> mapOf("verification" to "FACE")
            else -> {
                u["balance"] = u.num("balance") - amount
                val id = UUID.randomUUID().toString()
                u.withdrawals() += mutableMapOf("withdrawId" to id, "amount" to amount, "providerName" to provider["displayName"], "status" to "PENDING",
                    "date" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), "shareStatus" to "PENDING")
                mapOf("withdrawId" to id)
            }
        }
    },
    "verifyWithdrawCode" to { b ->
        val u = user(b)
        if (b["code"] != u["walletCode"]) throw StubServer.Fail(400, "Wrong code")
        u["codeVerified"] = true; emptyMap<String, Any>()
    },
    "verifyFaceCheck" to { b -> user(b)["faceVerified"] = true; emptyMap<String, Any>() },
    "getTransactionHistory" to { b -> user(b).withdrawals().reversed() },
    "getPaymentProofs" to { b -> user(b); walletProofs },
    "shareWithdrawReward" to { b ->
        val u = user(b)
        val id = b["withdrawId"] as? String
        val w = u.withdrawals().lastOrNull { it["shareStatus"] == "PENDING" && (id.isNullOrEmpty() || it["withdrawId"] == id) }
            ?: throw StubServer.Fail(400, "Nothing to share")
        w["shareStatus"] = "SHARED"
        u["shareReward"] = u.num("shareReward") + maxOf(0.1, w.num("amount") * 0.05)
        mapOf("shareReward" to money(u.num("shareReward")))
    },
    "claimShareReward" to { b ->
        val u = user(b)
        val reward = u.num("shareReward").takeIf { it > 0 } ?: throw StubServer.Fail(400, "No share reward to claim yet.")
        u["balance"] = u.num("balance") + reward; u["shareReward"] = 0.0
        mapOf("claimed" to money(reward), "userBalance" to money(u.num("balance")))
    },
    "addProviderRequest" to { b ->
        (user(b).getOrPut("providerRequests") { mutableListOf<String>() } as MutableList<String>) += str(b, "providerName"); emptyMap<String, Any>()
    },
)
