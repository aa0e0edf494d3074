package abcde.known.unknown.who

/** Marker of an event sent to a referral view model. */
interface ReferralIntent
