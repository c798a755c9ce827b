/*
 * Declares a TortanixFeature subclass with no fields or members of its own.
 */
package com.tortanix.android.config.tortanix.features

class YearToDateFeature : TortanixFeature()
