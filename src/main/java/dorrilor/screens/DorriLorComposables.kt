/*
 * Supplies text-only slot contents for the dorriLor disclosure and opt-in or opt-out buttons, plus
 * shared cancel and submit buttons, each a single Text call with no state between them.
 */
package dorrilor.screens

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text

/**
 * Every slot needs a RowScope receiver; keys resolve through translate on each composition.
 */
object DorriLorComposables {
  val disclosureShowTextButton: @Composable RowScope.() -> Unit = {
    Text(translate("dorriLor.disclosure.show"))
  }

  val optOutAllButton: @Composable RowScope.() -> Unit = {
    Text(translate("dorriLor.opt.all.out.button"))
  }

  val optInAllButton: @Composable RowScope.() -> Unit = {
    Text(translate("dorriLor.opt.all.in.button"))
  }

  val cancelTextButton: @Composable RowScope.() -> Unit = {
    Text(translate("button.cancel"))
  }

  /**
   * Reads the same key as disclosureShowTextButton, so both slots render identical text; they
   * differ only in name.
   */
  val disclosureShowButton: @Composable RowScope.() -> Unit = {
    Text(translate("dorriLor.disclosure.show"))
  }

  val submitButton: @Composable RowScope.() -> Unit = {
    Text(translate("button.submit"))
  }
}
