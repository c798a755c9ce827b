package app.navigation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * A menu made of sections. Each section lists its entries (an optional header first); the
 * entries are drawn by a [SectionAdapterBase] in the recycler of [NavigationMenuBase].
 */
abstract class SectionedMenuBase(context: Context, attrs: AttributeSet? = null) :
    NavigationMenuBase(context, attrs, 0) {

    interface Section {
        /** The section's entries, without the header. */
        val entries: List<SectionEntry> get() = emptyList()
        val items: List<SectionEntry> get() = entries
        val header: SectionEntry? get() = null

        fun header(): SectionEntry? = header

        /** Everything the section shows: the header, when there is one, then the entries. */
        fun items(): List<SectionEntry> = listOfNotNull(header()) + items

        /** Sets the entries' starting values. */
        fun init() {}

        /** Called for an entry of this section that was tapped (options, toggles). */
        fun select(item: SectionEntry) {}

        /** Called once the section is shown. */
        fun attach() = init()
    }

    open class SectionEntry(open val title: String) {
        /** Group title of a section. */
        class Header(title: String) : SectionEntry(title)

        /** Group label of a section. */
        class LabelEntry(title: String) : SectionEntry(title)

        /** A title over its value, read only. */
        class Row(title: String, val value: String) : SectionEntry(title)

        /** A text field; [title] is its hint, [value] what was typed. */
        open class TextEntry(title: String) : SectionEntry(title) {
            var value: String = ""
        }

        /** A number field (decimal point and sign allowed when [numeric]). */
        class AmountEntry(title: String, val numeric: Boolean = false) : TextEntry(title)

        /** A radio option; a tap is passed to [section]'s select. */
        class OptionEntry(title: String, val section: Section) : SectionItem(title) {
            var checked: Boolean = false
            override fun handler(): SelectionHandler = SelectionHandler { section.select(it) }
        }

        /** A check box; a tap is passed to [section]'s select. */
        open class SwitchEntry(title: String, val section: Section) : SectionItem(title) {
            var checked: Boolean = false
            override fun handler(): SelectionHandler = SelectionHandler { section.select(it) }
        }

        class ToggleEntry(title: String, section: Section) : SwitchEntry(title, section)

        /** A date field that opens a date picker; the picker allows the days [validator] accepts. */
        class DateEntry(
            title: String,
            val parentFragmentManager: FragmentManager,
            val validator: CalendarConstraints.DateValidator? = null
        ) : SectionEntry(title) {
            var date: LocalDate = LocalDate.now()
            var enabled: Boolean = true
        }

        /** A button that runs [onButtonClicked]. */
        class ButtonEntry(title: String, val onButtonClicked: () -> Unit) : SectionItem(title) {
            override fun handler(): SelectionHandler = SelectionHandler { onButtonClicked() }
        }
    }

    fun interface SelectionHandler {
        fun onSelected(item: SectionEntry)
    }

    /** An entry that reacts to a tap through its [handler]. */
    abstract class SectionItem(title: String) : SectionEntry(title) {
        abstract fun handler(): SelectionHandler
    }

    open class SectionAdapterBase(val items: List<SectionEntry>) : RecyclerView.Adapter<NavigationViewHolder>() {

        open fun onItemSelected(item: SectionEntry) {}

        /** Redraws [item]. */
        fun update(item: SectionEntry) {
            val position = items.indexOf(item)
            if (position >= 0) notifyItemChanged(position)
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
            is SectionEntry.Header, is SectionEntry.LabelEntry -> TYPE_HEADER
            is SectionEntry.Row -> TYPE_ROW
            is SectionEntry.AmountEntry -> if (item.numeric) TYPE_NUMBER else TYPE_TEXT
            is SectionEntry.TextEntry -> TYPE_TEXT
            is SectionEntry.DateEntry -> TYPE_DATE
            is SectionEntry.OptionEntry -> TYPE_RADIO
            is SectionEntry.SwitchEntry -> TYPE_CHECKBOX
            is SectionEntry.ButtonEntry -> TYPE_BUTTON
            else -> TYPE_SEPARATOR
        }

        // The tapped view carries its position in its tag, set in onBindViewHolder.
        private val clickListener = View.OnClickListener { view ->
            (view.tag as? Int)?.let { items.getOrNull(it) }?.let { onItemSelected(it) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder = when (viewType) {
            TYPE_HEADER -> GroupHeaderHolder(parent)
            TYPE_ROW -> TwoLineHolder(parent)
            TYPE_TEXT, TYPE_DATE -> TextInputHolder(parent)
            TYPE_NUMBER -> NumberInputHolder(parent)
            TYPE_RADIO -> RadioHolder(parent, clickListener)
            TYPE_CHECKBOX -> CheckBoxHolder(parent, clickListener)
            TYPE_BUTTON -> ButtonHolder(parent)
            else -> SeparatorHolder(parent)
        }

        override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.tag = position
            when (holder) {
                is GroupHeaderHolder -> holder.title.text = item.title
                is TwoLineHolder -> {
                    holder.line1.text = item.title
                    holder.line2.text = (item as? SectionEntry.Row)?.value
                    holder.disclosureIndicator.visibility = View.GONE
                }
                is RadioHolder -> {
                    holder.radioButton.text = item.title
                    holder.radioButton.isChecked = (item as SectionEntry.OptionEntry).checked
                    holder.radioButton.isClickable = false
                }
                is CheckBoxHolder -> {
                    holder.checkBox.text = item.title
                    holder.checkBox.isChecked = (item as SectionEntry.SwitchEntry).checked
                    holder.checkBox.isClickable = false
                }
                is ButtonHolder -> {
                    holder.button.text = item.title
                    holder.button.tag = position
                    holder.button.setOnClickListener(clickListener)
                }
                is TextInputHolder -> bindInput(holder, item)
                else -> {}
            }
        }

        private fun bindInput(holder: TextInputHolder, item: SectionEntry) {
            holder.inputLayout.hint = item.title
            // The watcher of the previous binding is dropped before the text is set.
            (holder.editText.tag as? TextWatcher)?.let { holder.editText.removeTextChangedListener(it) }
            if (item is SectionEntry.DateEntry) {
                holder.editText.setText(item.date.toString())
                holder.editText.isFocusable = false
                holder.inputLayout.isEnabled = item.enabled
                holder.editText.isEnabled = item.enabled
                holder.editText.setOnClickListener { showDatePicker(item) }
                return
            }
            val entry = item as SectionEntry.TextEntry
            holder.editText.isFocusableInTouchMode = true
            holder.editText.setOnClickListener(null)
            holder.editText.setText(entry.value)
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    entry.value = s?.toString().orEmpty()
                }
            }
            holder.editText.tag = watcher
            holder.editText.addTextChangedListener(watcher)
        }

        // The picker works in UTC milliseconds; the chosen day is written back and redrawn.
        private fun showDatePicker(item: SectionEntry.DateEntry) {
            val constraints = CalendarConstraints.Builder().apply {
                item.validator?.let { setValidator(it) }
            }.build()
            val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(item.title)
                .setSelection(item.date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
                .setCalendarConstraints(constraints)
                .build()
            picker.addOnPositiveButtonClickListener { selection ->
                item.date = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate()
                update(item)
            }
            picker.show(item.parentFragmentManager, item.title)
        }

        private companion object {
            const val TYPE_HEADER = 0
            const val TYPE_ROW = 1
            const val TYPE_TEXT = 2
            const val TYPE_NUMBER = 3
            const val TYPE_DATE = 4
            const val TYPE_RADIO = 5
            const val TYPE_CHECKBOX = 6
            const val TYPE_BUTTON = 7
            const val TYPE_SEPARATOR = 8
        }
    }
}

/** Shows [sections] (same as assigning [SectionedNavigationView.sections]). */
fun SectionedNavigationView.setSections(sections: List<SectionedMenuBase.Section>) {
    this.sections = sections
}

fun SectionedNavigationView.getSections(): List<SectionedMenuBase.Section> = sections
