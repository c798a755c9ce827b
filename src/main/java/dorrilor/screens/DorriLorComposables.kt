package dorrilor.screens

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import d1.z3_2
import q0.n1_2

/**
 * Every slot needs an n1_2 receiver; keys resolve through translate on each composition.
 */
object DorriLorComposables {
  val disclosureShowTextButton: @Composable n1_2.() -> Unit = {
    z3_2.b(translate("dorriLor.disclosure.show"))
  }

  val optOutAllButton: @Composable n1_2.() -> Unit = {
    z3_2.b(translate("dorriLor.opt.all.out.button"))
  }

  val optInAllButton: @Composable n1_2.() -> Unit = {
    z3_2.b(translate("dorriLor.opt.all.in.button"))
  }

  val cancelTextButton: @Composable n1_2.() -> Unit = {
    z3_2.b(translate("button.cancel"))
  }

  /**
   * Same key as disclosureShowTextButton, so both show identical text; changing one key leaves the
   * other as is.
   */
  val disclosureShowButton: @Composable n1_2.() -> Unit = {
    z3_2.b(translate("dorriLor.disclosure.show"))
  }

  val submitButton: @Composable n1_2.() -> Unit = {
    z3_2.b(translate("button.submit"))
  }
}
