/*
 * Abstract inset-aware frame that owns a vertically listed RecyclerView and supplies the view
 * holders a menu adapter builds its rows from. Each holder inflates its own row layout into the
 * given parent without attaching it, then looks up its child views by id. Clickable holders wire
 * their listener onto the whole row at construction, so the listener must be passed in when the
 * holder is created. Adding the recycler to the view tree and giving it an adapter are not done
 * here.
 */
package app.navigation

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.Layout
import app.di.ResourceIds
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.textfield.TextInputLayout

abstract class NavigationMenuBase(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    ScrimInsetsFrameLayout(context, attributeSet, defStyleAttr) {


    /**
     * Created with the frame's context but not added as a child; whoever shows the menu must add
     * it and set its adapter.
     */
    val recycler: RecyclerView = RecyclerView(context)

    init {
        recycler.layoutManager = LinearLayoutManager(context)
    }

    abstract class NavigationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The listener goes on the whole row, so a tap anywhere fires it; a null listener leaves the
     * row without one.
     */
    abstract class ClickableHolder(itemView: View, listener: View.OnClickListener?) : NavigationViewHolder(itemView) {
        init {
            itemView.setOnClickListener(listener)
        }
    }


    class ButtonHolder(parent: ViewGroup) :
        NavigationViewHolder(LayoutInflater.from(parent.context).inflate(Layout.navigation_view_button, parent,  false)) {
        /**
         * requireViewById throws when the inflated layout has no view with this id, so every row
         * layout used by these holders must contain the ids they look up.
         */
        val button: Button = itemView.requireViewById(ResourceIds.nav_view_item)
    }

    class CheckBoxHolder(parent: ViewGroup, listener: View.OnClickListener?) :
        ClickableHolder(LayoutInflater.from(parent.context).inflate(Layout.navigation_view_checkbox, parent, false), listener) {
        val checkBox: CheckBox = itemView.requireViewById(ResourceIds.nav_view_item)
    }

    class RadioHolder(parent: ViewGroup, listener: View.OnClickListener?) :
        ClickableHolder(LayoutInflater.from(parent.context).inflate(Layout.navigation_view_radio, parent, false), listener) {
        val radioButton: RadioButton = itemView.requireViewById(ResourceIds.nav_view_item)
    }

    /**
     * Open so NumberInputHolder can reuse the same layout and views and change only the input
     * type.
     */
    open class TextInputHolder(parent: ViewGroup) :
        NavigationViewHolder(LayoutInflater.from(parent.context).inflate(Layout.navigation_view_text, parent, false)) {
        val inputLayout: TextInputLayout = itemView.requireViewById(ResourceIds.nav_view_item_wrapper)
        val editText: EditText = itemView.requireViewById(ResourceIds.nav_view_item)
    }

    class GroupHeaderHolder(parent: ViewGroup) :
        NavigationViewHolder(LayoutInflater.from(parent.context).inflate(Layout.navigation_view_group, parent, false)) {
        val title: TextView = itemView.requireViewById(ResourceIds.title)

    }

    open class TwoLineHolder(parent: ViewGroup) :
        NavigationViewHolder(LayoutInflater.from(parent.context).inflate(Layout.view_two_line_item, parent, false)) {
        val line1: TextView = itemView.requireViewById(ResourceIds.line1)
        val line2: TextView = itemView.requireViewById(ResourceIds.line2)
        val disclosureIndicator: ImageView = itemView.requireViewById(ResourceIds.disclosureIndicator)
    }

    /**
     * Adds nothing to TwoLineHolder; it differs only by its class.
     */
    class TwoLineChevronHolder(parent: ViewGroup) : TwoLineHolder(parent)

    /**
     * Uses the Material library's separator layout and keeps no view references, since the row has
     * nothing to update.
     */
    class SeparatorHolder(parent: ViewGroup) :
        NavigationViewHolder(LayoutInflater.from(parent.context).inflate(com.google.android.material.R.layout.design_navigation_item_separator, parent, false))

    class NumberInputHolder(parent: ViewGroup) : TextInputHolder(parent) {
        init {
            // The flags combine by bitwise or, allowing digits, a decimal point and a leading
            // sign.
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
    }
    companion object
}
