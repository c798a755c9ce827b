package com.tortanix.android.utils.preference

import androidx.core.view.updateLayoutParams
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView

class DynamicTitlePreferenceCategory protected constructor() : PreferenceCategory(null, null) {
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // A null or blank title collapses the header to zero height with no top margin, so it
        // takes no space.
        if (title.isNullOrBlank()) {
            holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                height = 0
                topMargin = 0
            }
        }
    }
}
