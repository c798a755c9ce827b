/*
 * Names the two sides, front and back, of a remote deposit.
 */
package com.tortanix.android.ui.rdc.model

enum class RemoteDepositSide { Front, Back }
