package com.tortanix.android.config.tortanix.features

/**
 * Has no fields; only the TortanixFeature subtype sets it apart.
 */
class RemoteCardsFeature : TortanixFeature()
