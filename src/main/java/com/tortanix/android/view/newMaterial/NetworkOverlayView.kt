/*
 * Shows one of three overlay panels (loading, error and no-data) inside a RelativeLayout, each
 * backed by a root view that a boolean property shows or hides. Setting any of the three flags to
 * true sets the other two to false through their own setters, so changes made through these
 * properties leave at most one panel visible. Setting a flag to false hides only its own panel.
 * The init block inflates the layout, then reads the shared material styleable once per panel, and
 * the same line1 value becomes the loading, error and no-data message. Taps on the error panel are
 * passed to onRetryListener.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.tortanix.android.R
import app.databinding.StateLayoutBinding
import app.helpers.hide
import app.helpers.show

class NetworkOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {
    /**
     * Binds to this view itself, so the child views are only found after the inflate in init has
     * added them. The first access happens in init, after inflation.
     */
    val binding by lazy { StateLayoutBinding.bind(this) }

    var loading : Boolean = false
        set(value) {
            field = value
            if (value) {
                // These go through the other setters, so their panels are hidden too. For example,
                // loading = true while error is true leaves only loadingRoot shown.
                error = false
                noData = false
                binding.loadingRoot.show()
            } else {
                binding.loadingRoot.hide()
            }
        }

    var error : Boolean = false
        set(value) {
            field = value
            if (value) {
                loading = false
                noData = false
                binding.errorRoot.show()
            } else {
                binding.errorRoot.hide()
            }
        }

    /**
     * Any assignment makes the tap-to-retry hint visible, and nothing in this class hides it
     * again.
     */
    var onRetryListener : (() -> Unit)? = null
        set(value) {
            field = value
            binding.tapRetryText.visibility = View.VISIBLE
        }

    var noData : Boolean = false
        set(value) {
            field = value
            if (value) {
                error = false
                loading = false
                binding.noDataRoot.show()
            } else {
                binding.noDataRoot.hide()
            }
        }

    /**
     * Defaults to true. Each assignment repaints loadingRoot's background at once.
     */
    var coverBackground : Boolean = true
        set(value) {
            field = value
            updateCoverBackground()
        }

    var errorMessageText: CharSequence
        get()  = binding.errorMessage.text
        set(value) {
            binding.errorMessage.text = value
            // Empty text sets the message view to GONE so it takes no space. Non-empty text shows
            // it.
            binding.errorMessage.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    var loadingMessageText: CharSequence
        get()  = binding.loadingMessage.text
        set(value) {
            binding.loadingMessage.text = value
            binding.loadingMessage.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    var noDataMessageText: CharSequence
        get()  = binding.noDataMessage.text
        set(value) {
            binding.noDataMessage.text = value
            binding.noDataMessage.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    init {
        View.inflate(context, R.layout.view_network_overlay, this)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0)
        try {
            // Assigned through the setter so the cover color is painted even when the attribute is
            // absent from XML.
            coverBackground = true
            if (a.hasValue(R.styleable.material_line1)) {
                // The same line1 attribute is read again below for errorMessageText and
                // noDataMessageText, so one XML value labels all three panels.
                loadingMessageText = a.getString(R.styleable.material_line1)!!
            }
            if (a.hasValue(R.styleable.material_loading)) {
                loading = a.getBoolean(R.styleable.material_loading, false)
            }
            if (a.hasValue(R.styleable.material_coverBackground)) {
                coverBackground = a.getBoolean(R.styleable.material_coverBackground, false)
            }
            updateCoverBackground()
        } finally {
            a.recycle()
        }

        val b = context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0)
        try {
            if (b.hasValue(R.styleable.material_line1)) {
                errorMessageText = b.getString(R.styleable.material_line1)!!
            }
            // Hides the error panel before the XML flag is read, so it stays hidden unless
            // material_error is true.
            error = false
            if (b.hasValue(R.styleable.material_error)) {
                error = b.getBoolean(R.styleable.material_error, false)
            }
        } finally {
            b.recycle()
        }

        // The whole error panel acts as the retry tap target. A tap does nothing while
        // onRetryListener is null.
        binding.errorRoot.setOnClickListener {
            onRetryListener?.invoke()
        }

        val c = context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0)
        try {
            if (c.hasValue(R.styleable.material_line1)) {
                noDataMessageText = c.getString(R.styleable.material_line1)!!
            }
            // This flag is read last, so if XML sets several state flags to true, the later one
            // wins. For example, loading, error and noData all true ends with only the no-data
            // panel shown.
            if (c.hasValue(R.styleable.material_noData)) {
                noData = c.getBoolean(R.styleable.material_noData, false)
            }
        } finally {
            c.recycle()
        }
    }

    /**
     * Only the loading panel's background changes: it is painted background_gray when
     * coverBackground is true and transparent otherwise.
     */
    fun updateCoverBackground() {
        if (binding.loadingRoot == null) return
        if (coverBackground) {
            binding.loadingRoot.setBackgroundColor(resources.getColor(R.color.background_gray))
        } else {
            binding.loadingRoot.setBackgroundColor(resources.getColor(R.color.transparent))
        }
    }
}
