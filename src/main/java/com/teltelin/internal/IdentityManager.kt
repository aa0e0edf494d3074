/*
 * Chooses which identifier represents the user from an optional external ID, an opt-out flag and
 * the advertising ID held in storage. submit picks one by a fixed priority and keeps it in memory.
 * currentIdentifier returns that value, or NoIdentifier before any successful submit or after a
 * submit that fell through to failure.
 */
package com.teltelin.internal

import abcde.known.unknown.who.IdentityProvider
import abcde.known.unknown.who.IdentityStorage
import abcde.known.unknown.who.Identifier
import java.util.UUID

class IdentityManager(private val storage: IdentityStorage) : IdentityProvider {

    private var identifier: Identifier? = null

    override fun currentIdentifier(): Outcome<Identifier> {
        val current = identifier
        return if (current != null) Outcome.Success(current) else Outcome.Failure.NoIdentifier
    }

    override fun submit(id: String?, optedOut: Boolean): Outcome<Unit> {
        val oaid = storage.fetch()
        // The identifier is restricted when the caller opted out or storage reports OptedIn, and a
        // supplied id still wins but carries this flag.
        val consentRestricted = optedOut || oaid is Outcome.Failure.OptedIn

        // Branch order matters: with id null, optedOut false and storage Success, the first two
        // branches are skipped and the result is an unrestricted ADVERTISING identifier.
        return when {
            // 1. 外部 ID
            id != null -> {
                identifier = Identifier(value = id, type = IdentifierType.USER_ID, restricted = consentRestricted)
                Outcome.Success(Unit)
            }

            // 2. 制限あり
            consentRestricted -> {
                identifier = Identifier(
                    value = UUID.randomUUID().toString(),
                    type = IdentifierType.SESSION,
                    restricted = true
                )
                Outcome.Success(Unit)
            }

            // 3. 広告 ID 有効
            oaid is Outcome.Success -> {
                identifier = Identifier(value = oaid.value, type = IdentifierType.ADVERTISING, restricted = false)
                Outcome.Success(Unit)
            }

            // 4. 広告 ID フェイルセーフ
            oaid is Outcome.Failure.Restricted -> {
                identifier = Identifier(
                    value = UUID.randomUUID().toString(),
                    type = IdentifierType.SESSION,
                    restricted = false,
                )
                Outcome.Success(Unit)
            }

            // 5. 広告取得不可
            oaid is Outcome.Failure.Unavailable -> {
                identifier = Identifier(
                    value = UUID.randomUUID().toString(),
                    type = IdentifierType.SESSION,
                    restricted = false,
                )
                Outcome.Success(Unit)
            }

            // 6. フォールバック失敗
            else -> {
                identifier = null
                ResultMapper.map({ "App Identifier is missing." }, oaid)
            }
        }
    }
}
