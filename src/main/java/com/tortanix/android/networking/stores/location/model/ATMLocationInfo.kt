/*
 * Models an ATM location read from JSON. Jackson builds it through the annotated constructor,
 * which passes the shared location fields up to LocationInfo and keeps the ATM's network name and
 * its surcharge-free flag.
 */
package com.tortanix.android.networking.stores.location.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson selects this subclass when the JSON type property reads ATM, using the mapping declared
 * on LocationInfo.
 */
class ATMLocationInfo @JsonCreator constructor(
    @JsonProperty("id") id: Int,
    @JsonProperty("name") name: String,
    @JsonProperty("address") address: String,
    @JsonProperty("city") city: String,
    @JsonProperty("state") state: String?,
    @JsonProperty("zipcode") zipcode: String?,
    @JsonProperty("description") description: String?,
    @JsonProperty("latitude") latitude: Double,
    @JsonProperty("longitude") longitude: Double,
    @JsonProperty("databaseName") databaseName: String,
    @JsonProperty("network") val network: String,
    @JsonProperty("surchargeFree") val surchargeFree: Boolean
) : LocationInfo(id, name, address, city, state, zipcode, description, latitude, longitude, databaseName)
