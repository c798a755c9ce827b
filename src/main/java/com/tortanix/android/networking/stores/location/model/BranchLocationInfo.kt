/*
 * Models a bank branch location, adding contact details, lobby and drive-up hours, and main, ATM
 * and service-center flags to the shared LocationInfo fields.
 */
package com.tortanix.android.networking.stores.location.model

/**
 * There are no Jackson annotations here, and the three flags fall back to false when a caller
 * omits them.
 */
class BranchLocationInfo(
    id: Int,
    name: String,
    address: String,
    city: String,
    state: String?,
    zipcode: String?,
    description: String?,
    latitude: Double,
    longitude: Double,
    databaseName: String,
    val phoneNumber: String?,
    val emailAddress: String?,
    val lobbyHours: String?,
    val driveUpHours: String?,
    val main: Boolean = false,
    val hasAtm: Boolean = false,
    val serviceCenter: Boolean = false
) : LocationInfo(id, name, address, city, state, zipcode, description, latitude, longitude, databaseName)
