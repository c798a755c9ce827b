/*
 * Names the four HTTP verbs that requests can use.
 */
package com.tortanix.android.networking

enum class HTTPMethod {
    Get,
    Post,
    Put,
    Delete
}
