package com.velvera.invitefriends.shared.model

/** Base config of the referral program from the server (its fields are read by the referral screens). */
class ReferralConfig
