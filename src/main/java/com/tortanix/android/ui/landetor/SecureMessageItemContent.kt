package com.tortanix.android.ui.landetor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessage

// Item content for the lazy list of messages, rendering the message at the given index.
fun SecureMessageItemContent(
    messages: List<SecureMessage>,
    fragment: LandeTorThreadFragment
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    fragment.renderMessageBubbleContent(messages.get(index))
}
