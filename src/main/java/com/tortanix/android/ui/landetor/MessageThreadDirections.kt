/*
 * Builds the navigation action that opens a message thread, carrying the chosen SecureThread as
 * its only argument. The companion factory creates an ActionToMessageThread, whose arguments
 * bundle is built fresh on each read and whose equality follows the wrapped thread alone.
 */
package com.tortanix.android.ui.landetor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.landetor.model.response.SecureThread
import java.io.Serializable

abstract class MessageThreadDirections {
    class ActionToMessageThread(public val thread: SecureThread) : NavDirections {
        public override val actionId: Int = R.id.action_secure_messaging_to_message_thread

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // Checked at runtime against the SecureThread class itself, so every call takes
                // the same branch; Parcelable is preferred when both interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(SecureThread::class.java)) {
                    result.putParcelable("thread", this.thread as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SecureThread::class.java)) {
                    result.putSerializable("thread", this.thread as Serializable)
                } else {
                    // Reached only if SecureThread implements neither interface, so reading
                    // arguments fails rather than producing an empty bundle.
                    throw UnsupportedOperationException("${SecureThread::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        public override fun equals(other: Any?): Boolean  {
            if (this === other) return true

            if (other !is ActionToMessageThread) return false

            if (this.thread != other.thread) return false

            return true
        }

        public override fun hashCode(): Int  {
            // Hash uses only thread, matching equals.
            var result = thread.hashCode()

            return result
        }

        public override fun toString(): String  {
            return "ActionLandeTorToMessageThread(thread=${this.thread})"
        }
    }

    companion object {
        public fun actionToMessageThread(thread: SecureThread): NavDirections  = ActionToMessageThread(thread)
    }
}
