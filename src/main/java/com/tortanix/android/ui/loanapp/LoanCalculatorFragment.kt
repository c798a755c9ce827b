/*
 * Shows a loan calculator screen in a fragment, built with Compose inside a ComposeView, whose
 * inputs and results all live in a Koin-provided LoanCalculatorViewModel. Each text field's
 * handler checks the new text, writes it into the view model and then calls doCalculation, while
 * the dropdown handlers store the choice directly. A rejected edit is dropped, so the field keeps
 * its previous text. The header reads the computed values back from the view model: the calculated
 * amount always, and interest and total repaid only in Payment mode. onViewCreated runs one
 * calculation so the header has results before any edit.
 */
package com.tortanix.android.ui.loanapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.helpers.formatCurrency
import com.tortanix.android.config.app.translate
import theme.AppThemeColors
import theme.TortanixTheme
import theme.setTortanixContent
import ui.components.material.OutlinedDropdownMenu
import com.tortanix.android.ui.loanapp.model.LoanCalculatorCalcType
import com.tortanix.android.ui.loanapp.model.LoanCalculatorLoanType
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoanCalculatorFragment : Fragment() {
  private val viewModel: LoanCalculatorViewModel by viewModel()
  // The first entry of each enum is not offered in the menus
  private val calcTypes = LoanCalculatorCalcType.values().drop(1)
  private val loanTypes = LoanCalculatorLoanType.values().drop(1)


  /**
   * Sets the action bar title from a translated key, which needs the host activity to be an
   * AppCompatActivity because the cast throws otherwise. It then returns a ComposeView that
   * renders LoanCalculator through setTortanixContent.
   */
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    (activity as AppCompatActivity).supportActionBar?.title = "loanapp.calculator.title".translate()

    return ComposeView(requireContext()).apply {
      setTortanixContent {
        LoanCalculator()
      }
    }
  }

  @Composable
  fun LoanCalculator() {
    TortanixTheme {
      Surface() {
        val calcType = viewModel.calcType
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.primarySurface)
        ) {
          // The title depends on the calc type, and any ':' in the translated label is removed, so
          // a label ending in a colon shows without it. For any calc type other than Payment or
          // Limit the title is empty.
          Text(
            text = when (calcType) {
              LoanCalculatorCalcType.Payment -> "loanapp.calculator.estimate.payment.label".translate().filter { it != ':' }
              LoanCalculatorCalcType.Limit -> "loanapp.calculator.estimate.borrow.label".translate().filter { it != ':' }
              else -> ""
            },
            modifier = Modifier.padding(8.dp),
            color = MaterialTheme.colors.onPrimary,
            fontSize = 20.sp,
            style = MaterialTheme.typography.h5
          )
          Spacer(Modifier.padding(top = 8.dp))
          Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // In Payment mode a left column shows interest and total repaid. Otherwise a weighted
            // Spacer takes the free width so the big amount still sits at the right end.
            if (viewModel.calcType == LoanCalculatorCalcType.Payment) {
              Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
              ) {
                Text(
                  text = "loanapp.calculator.estimate.interest".translate(),
                  color = MaterialTheme.colors.onPrimary,
                  style = MaterialTheme.typography.overline
                )
                Text(text = formatCurrency(viewModel.interestRepaid), color = MaterialTheme.colors.onPrimary)
                Spacer(Modifier.height(4.dp))
                Text(
                  text = "loanapp.calculator.estimate.total".translate(),
                  color = MaterialTheme.colors.onPrimary,
                  style = MaterialTheme.typography.overline
                )
                Text(text = formatCurrency(viewModel.totalRepaid), color = MaterialTheme.colors.onPrimary)
              }
            } else {
              Spacer(Modifier.weight(1f))
            }
            // The headline figure is shown for every calc type, and the title above it says
            // whether it is a payment or a borrowing limit.
            Text(
              text = formatCurrency(viewModel.calculatedAmount),
              modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .align(Alignment.CenterVertically),
              color = MaterialTheme.colors.onPrimary,
              fontSize = 30.sp,
              style = MaterialTheme.typography.h3
            )
          }
          Spacer(Modifier.height(8.dp))
          Surface(
            shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
            elevation = 8.dp
          ) {
            // The focus manager is read here, during composition, so that the amount field's Done
            // action can clear focus later.
            val focusManager: FocusManager = LocalFocusManager.current
            Column(
              modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
              verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
              OutlinedDropdownMenu(
                options = calcTypes,
                selected = viewModel.calcType,
                onSelected = ::onCalcTypeChanged,
                modifier = Modifier.fillMaxWidth(),
                label = "loanapp.calculator.calculate.my.label".translate()
              )
              // Picking a loan type also resets the term field, as onLoanTypeChanged shows.
              OutlinedDropdownMenu(
                options = loanTypes,
                selected = viewModel.loanType,
                onSelected = ::onLoanTypeChanged,
                modifier = Modifier.fillMaxWidth(),
                label = "loanapp.calculator.loan.type.label".translate()
              )
              Column {
                Row(
                  horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                  // The unit in the label is Months for Auto and Years otherwise, matching the
                  // defaults of 60 and 30 that onLoanTypeChanged writes.
                  OutlinedTextField(
                    value = viewModel.term,
                    onValueChange = ::onTermChanged,
                    modifier = Modifier.weight(1f),
                    label = {
                      Text("${"loanapp.calculator.term.label".translate()} (${if (viewModel.loanType == LoanCalculatorLoanType.Auto) "Months" else "Years"})")
                    },
                    keyboardOptions = KeyboardOptions(
                      keyboardType = KeyboardType.Number,
                      imeAction = ImeAction.Next
                    ),
                    singleLine = true
                  )

                  // The Decimal keyboard does not stop other text, for example from a paste, so
                  // onRateChanged does the real filtering.
                  OutlinedTextField(
                    value = viewModel.rate,
                    onValueChange = ::onRateChanged,
                    modifier = Modifier.weight(1f),
                    label = { Text("loanapp.calculator.rate.label".translate()) },
                    trailingIcon = { Text("%") },
                    keyboardOptions = KeyboardOptions(
                      keyboardType = KeyboardType.Decimal,
                      imeAction = ImeAction.Next
                    ),
                    singleLine = true
                  )
                }
              }
              // The label asks for the amount to borrow in Payment mode and for the amount to pay
              // in any other mode. Done is the last IME action, so it clears focus instead of
              // moving on.
              OutlinedTextField(
                value = viewModel.amount,
                onValueChange = ::onAmountChanged,
                modifier = Modifier.fillMaxWidth(),
                label = {
                  Text(
                    when (viewModel.calcType) {
                      LoanCalculatorCalcType.Payment -> "loanapp.calculator.amount.borrow.label".translate()
                      else -> "loanapp.calculator.amount.pay.label".translate()
                    }
                  )
                },
                leadingIcon = { Text("$") },
                keyboardOptions = KeyboardOptions(
                  keyboardType = KeyboardType.Decimal,
                  imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                  focusManager.clearFocus()
                }),
                singleLine = true
              )
              Spacer(Modifier.height(16.dp))
              Text(
                text = "loanapp.calculator.disclaimer".translate(),
                color = AppThemeColors.textSecondary,
                style = MaterialTheme.typography.body2
              )
            }
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs a first calculation from the view model's current values, so the header is filled
    // before the user edits anything.
    viewModel.doCalculation()
  }

  /**
   * doCalculation takes no arguments, so the new type must be stored before it is called.
   */
  private fun onCalcTypeChanged(type: LoanCalculatorCalcType) {
    viewModel.calcType = type
    viewModel.doCalculation()
  }

  /**
   * Changing the loan type overwrites any term the user typed with the default for that type: "60"
   * (months) for Auto and "30" (years) otherwise.
   */
  private fun onLoanTypeChanged(type: LoanCalculatorLoanType) {
    viewModel.loanType = type
    viewModel.term = when (type) {
      LoanCalculatorLoanType.Auto -> "60"
      else -> "30"
    }
    viewModel.doCalculation()
  }

  private fun onRateChanged(next: String) {
    // Accepts optional digits, at most one dot, then optional digits, so "", ".", "5." and "12.75"
    // pass while "1.2.3" and "-1" do not.
    val pattern = Regex("^\\d*\\.?\\d*\$")
    if (pattern.matches(next)) {
      // Input that is not a number yet (e.g. "" or ".") is accepted as typed
      val newRate = next.toDoubleOrNull()
      // Both ends of the range are allowed: "100" is stored, but "100.5" parses to 100.5 and is
      // ignored, leaving the previous text in the field.
      if (newRate == null || newRate in 0.0..100.0) {
        viewModel.rate = next
        viewModel.doCalculation()
      }
    }
  }

  private fun onTermChanged(next: String) {
    val newTerm = next.toIntOrNull()
    // Terms outside 1..99 are ignored
    if (newTerm != null)
      // A value that parses but lies outside the range is refused: "0" and "100" return early,
      // "99" goes on. toIntOrNull also takes a sign, so "-5" parses to -5 and is refused here.
      if (1 > newTerm || newTerm >= 100) {
        return
      }

    // A digit string that parses to null can only be one too large for Int, such as "99999999999",
    // and it is refused.
    if (newTerm == null && next.isNotEmpty() && next.all { it.isDigit() }) {
      return
    }

    // An empty string clears the term. Other text that did not parse has its non-digits stripped,
    // so "5a" is stored as "5".
    viewModel.term = next.filter { it.isDigit() }
    viewModel.doCalculation()
  }

  private fun onAmountChanged(next: String) {
    // Allows at most two decimal places, so "1234.56" passes but "1234.567" does not.
    val pattern = Regex("^\\d*\\.?\\d{0,2}\$")
    // The length check caps the text at 11 characters, dot included, so "12345678901" is kept but
    // a twelfth character is refused.
    if (pattern.matches(next) && next.length < 12) {
      viewModel.amount = next
      viewModel.doCalculation()
    }
  }
}
