package com.velvera.invitefriends.ui.home.model

/** Home page config of the referral program from the server (read by the referral hub screen). */
class ReferralHomeConfig
