/*
 * Shows a sheet for editing a transaction-history filter and returns the edited filter through
 * callbacks. The sheet copies the incoming filter into remembered state once. Each date, amount,
 * text and chip control reads that state through currentFilter. On change, each control writes
 * back a copy with only its own field replaced. Save passes the current state to onSaveFilter and
 * then calls onDismissRequest. Reset first replaces the state with a default
 * InfiniteHistoryFilterInfo and then does the same.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.history.model.request.InfiniteHistoryFilterInfo
import app.form.components.CurrencyFormInput
import app.form.components.DateFormInput
import theme.AppTheme
import ui.adaptive.AdaptiveSheet

/**
 * Opts into experimental APIs because FilterChip and FlowRow are used below. Only the two button
 * handlers call onSaveFilter, so closing the sheet through onDismissRequest alone leaves the
 * caller's filter untouched.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
fun HistoryFilterDialog(
    initialFilter: InfiniteHistoryFilterInfo,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onSaveFilter: (InfiniteHistoryFilterInfo) -> Unit,
) {
    // remember has no key, so the copy is taken on first composition only. A different
    // initialFilter passed while the sheet stays composed does not replace the edits in progress.
    val filterInfo = remember { mutableStateOf(initialFilter.copy()) }
    // All edits go through this one setter, and each caller builds its argument from the latest
    // state with copy(). For example, changing startDate keeps any amountLow already typed,
    // because the new object is copied from the state that holds it.
    fun setFilterInfo(newFilter: InfiniteHistoryFilterInfo) {
        filterInfo.value = newFilter
    }

    // The sheet forwards onDismissRequest unchanged, so outside dismissal and the buttons share
    // the same close callback.
    AdaptiveSheet(onDismissRequest) {
        // The caller's modifier is applied here, not to the sheet. The column scrolls because
        // seven inputs plus the chip group may not fit. A blank keyword is stored as null and
        // shown as an empty field. In the check fields, non-digits are stripped before parsing, so
        // typing "12a3" stores 123. Input with no digits stores null.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Start Date
            DateFormInput(
                date = currentFilter(filterInfo).startDate,
                onValueChange = {
                    setFilterInfo(
                        currentFilter(filterInfo).copy(
                            startDate = it,
                        )
                    )
                },
                label = translate("historyfilter.modal.input.date.start"),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                modifier = Modifier.fillMaxWidth()
            )

            // End Date
            DateFormInput(
                date = currentFilter(filterInfo).endDate,
                onValueChange = {
                    setFilterInfo(
                        currentFilter(filterInfo).copy(
                            endDate = it,
                        )
                    )
                },
                label = translate("historyfilter.modal.input.date.end"),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                modifier = Modifier.fillMaxWidth()
            )

            // Amount Low
            CurrencyFormInput(
                decimal = currentFilter(filterInfo).amountLow,
                onValueChange = {
                    setFilterInfo(
                        currentFilter(filterInfo).copy(
                            amountLow = it,
                        )
                    )
                },
                inputName = translate("historyfilter.modal.input.amount.low"),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                modifier = Modifier.fillMaxWidth()
            )

            // Amount High
            CurrencyFormInput(
                decimal = currentFilter(filterInfo).amountHigh,
                onValueChange =  {
                    setFilterInfo(
                        currentFilter(filterInfo).copy(
                            amountHigh = it,
                        )
                    )
                },
                inputName = translate("historyfilter.modal.input.amount.high"),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                modifier = Modifier.fillMaxWidth()
            )

            // Keyword
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = currentFilter(filterInfo).keyword ?: "",
                onValueChange = {
                    setFilterInfo(
                        currentFilter(filterInfo).copy(
                            keyword = it.ifBlank { null },
                        )
                    )
                },
                label = HistoryFilterDialogComposables.keywordLabel,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true,
            )

            // Check Low
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = currentFilter(filterInfo).checkLow?.toString() ?: "",
                onValueChange = {
                    setFilterInfo(
                        currentFilter(filterInfo).copy(
                            checkLow = it.filter { it.isDigit() }.toBigIntegerOrNull(),
                        )
                    )
                },
                label = HistoryFilterDialogComposables.checkLowLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                singleLine = true,
            )

            // Check High
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = currentFilter(filterInfo).checkHigh?.toString() ?: "",
                onValueChange = {
                    setFilterInfo(
                        currentFilter(filterInfo).copy(
                            checkHigh = it.filter { it.isDigit() }.toBigIntegerOrNull(),
                        )
                    )
                },
                label = HistoryFilterDialogComposables.checkHighLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                singleLine = true,
            )

            // Label and toggles are read out as one group
            Column(
                modifier = Modifier.semantics(mergeDescendants = true) {},
            ) {
                // Transactions
                Text(
                    text = translate("historyfilter.modal.label.transactions"),
                    modifier = Modifier.padding(start = 4.dp, top = 8.dp),
                    style = AppTheme.labelStyle,
                    color = MaterialTheme.colors.primary,
                )

                // Toggles
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Toggling negates the flag as read at click time rather than when the chip
                    // was composed. Two quick clicks therefore land back on the original value.
                    FilterChip(
                        selected = currentFilter(filterInfo).depositsEnabled,
                        onClick = {
                            setFilterInfo(
                                currentFilter(filterInfo).copy(
                                    depositsEnabled = !currentFilter(filterInfo).depositsEnabled,
                                )
                            )
                        },
                        colors = ChipDefaults.filterChipColors(
                            selectedBackgroundColor = MaterialTheme.colors.primary,
                            selectedContentColor = MaterialTheme.colors.onPrimary,
                        ),
                    ) {
                        // The FilterChip content lambda's receiver scope is handed on as the
                        // argument.
                        HistoryFilterDialogComposables.depositsChipLabel(this)
                    }

                    // Works like the deposits chip but flips withdrawalsEnabled instead. Each chip
                    // changes only its own flag.
                    FilterChip(
                        selected = currentFilter(filterInfo).withdrawalsEnabled,
                        onClick = {
                            setFilterInfo(
                                currentFilter(filterInfo).copy(
                                    withdrawalsEnabled = !currentFilter(filterInfo).withdrawalsEnabled,
                                )
                            )
                        },
                        colors = ChipDefaults.filterChipColors(
                            selectedBackgroundColor = MaterialTheme.colors.primary,
                            selectedContentColor = MaterialTheme.colors.onPrimary,
                        ),
                    ) {
                        // Passes this chip's content receiver scope the same way as the deposits
                        // label.
                        HistoryFilterDialogComposables.withdrawalsChipLabel(this)
                    }
                }
            }

            // Save and Reset
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.End,
            ) {
                // The state is overwritten before it is read back. Because MutableState writes are
                // visible at once, onSaveFilter receives the default filter, not the edited one.
                // The dismiss call comes after the save so the caller gets the value before the
                // sheet closes.
                Button(
                    onClick = {
                        setFilterInfo(InfiniteHistoryFilterInfo())
                        onSaveFilter(currentFilter(filterInfo))
                        onDismissRequest()
                    },
                ) {
                    // Receives the button's content receiver scope as its argument.
                    HistoryFilterDialogComposables.resetButtonLabel(this)
                }
                // Sends the state object exactly as edited, then closes the sheet.
                Button(
                    onClick = {
                        onSaveFilter(currentFilter(filterInfo))
                        onDismissRequest()
                    },
                ) {
                    // Receives the button's content receiver scope as its argument.
                    HistoryFilterDialogComposables.saveButtonLabel(this)
                }
            }
        }
    }
}

/**
 * Reading .value during composition subscribes that composition to later changes. Reading it
 * inside event lambdas yields the value current at event time, which keeps the copy()-based
 * updates above from overwriting newer edits with stale captured data.
 */
private fun currentFilter(filterInfo: MutableState<InfiniteHistoryFilterInfo>): InfiniteHistoryFilterInfo {
    return filterInfo.value
}
