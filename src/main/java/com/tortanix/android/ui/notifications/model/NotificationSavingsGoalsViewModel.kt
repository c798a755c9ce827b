/*
 * Holds the savings goal currently selected on a notification screen as Compose-observable state;
 * null means none is selected.
 */
package com.tortanix.android.ui.notifications.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class NotificationSavingsGoalsViewModel : ViewModel() {
    var selectedGoal by mutableStateOf<Int?>(null)
}
