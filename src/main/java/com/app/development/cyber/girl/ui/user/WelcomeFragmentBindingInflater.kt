/*
 * Supplies the inflate function that WelcomeFragment passes to its base class to create its view
 * binding.
 */
package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.ActivityWelcomeBinding

import android.view.LayoutInflater

internal val WelcomeFragmentBindingInflater: (LayoutInflater) -> ActivityWelcomeBinding =
    ActivityWelcomeBinding::inflate
