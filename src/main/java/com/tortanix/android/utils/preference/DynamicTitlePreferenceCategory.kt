/*
 * A preference category that collapses its header row when its title is null or blank and gives it
 * wrap-content height otherwise. Because rows are recycled between binds, both branches set the
 * height each time.
 */
package com.tortanix.android.utils.preference

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView

class DynamicTitlePreferenceCategory(context: Context, attrs: AttributeSet?) : PreferenceCategory(context, attrs) {
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        if (title.isNullOrBlank()) {
            holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                height = 0
                // The top margin is cleared only here; the titled branch leaves whatever margin
                // the row already has.
                topMargin = 0
            }
        } else {
            holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
