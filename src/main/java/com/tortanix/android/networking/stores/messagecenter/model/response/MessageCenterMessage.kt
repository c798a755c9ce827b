/*
 * Defines every message kind the message center can hold, chosen during JSON reading by the "type"
 * property. Each kind fixes its own severity level and guid, and adds only the fields it shows. A
 * shared dismissal flag is kept as Compose state, so the UI redraws when a message is dismissed.
 */
package com.tortanix.android.networking.stores.messagecenter.model.response

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * A missing or unknown "type" value falls back to Unsupported instead of failing, so the whole
 * list still parses when new kinds appear.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = MessageCenterMessage.Unsupported::class)
sealed class MessageCenterMessage @JvmOverloads private constructor(
    val level: MessageLevel,
    open val guid: String,
    @param:JsonAlias("dismissed") initiallyDismissed: Boolean = false
) {
    @JsonTypeName("BROADCAST")
    class Broadcast(
        guid: String,
        val title: String,
        val body: String
    ) : MessageCenterMessage(
        level = MessageLevel.INFO,
        guid = guid,
        initiallyDismissed = false
    )

    @JsonTypeName("CC_REWARDS")
    class CCRewards(
        val body: String
    ) : MessageCenterMessage(
        level = MessageLevel.INFO,
        guid = "CC_REWARDS",
        initiallyDismissed = false
    )

    @JsonTypeName("INVALID_LOGINS")
    class InvalidLogins(
        val invalidLogins: Int
    ) : MessageCenterMessage(
        level = MessageLevel.ALERT,
        guid = "INVALID_LOGINS",
        initiallyDismissed = false
    )

    @JsonTypeName("LOAN_DUE")
    class LoanDue(
        val loans: List<LoanDueInfo>
    ) : MessageCenterMessage(
        level = MessageLevel.ALERT,
        guid = "LOAN_DUE",
        initiallyDismissed = false
    )

    @JsonTypeName("LOAN_PAST_DUE")
    class LoanPastDue(
        val loans: List<LoanDueInfo>
    ) : MessageCenterMessage(
        level = MessageLevel.WARNING,
        guid = "LOAN_PAST_DUE",
        initiallyDismissed = false
    )

    @JsonTypeName("SECURE_MESSAGE")
    class SecureMessage : MessageCenterMessage(
        level = MessageLevel.INFO,
        guid = "SECURE_MESSAGE",
        initiallyDismissed = false
    )

    class Unsupported : MessageCenterMessage(
        level = MessageLevel.INFO,
        guid = "UNSUPPORTED",
        initiallyDismissed = false
    )

    /**
     * Each subclass passes false, so this starts false for every kind built through these
     * constructors.
     */
    var initiallyDismissed = initiallyDismissed

    /**
     * Seeded once from the constructor value; later writes to initiallyDismissed do not change it,
     * and setting it directly triggers recomposition.
     */
    var isDismissed by mutableStateOf(initiallyDismissed)
}
