/*
 * Shows a transaction's details in an adaptive sheet driven by the view model's state flow. The
 * sheet shows a spinner while loading, an overlay on error, and a scrolling list of rows once
 * ready. When the ready state carries deposit details, the deposit list is shown; otherwise the
 * general transaction list is shown. Both lists read model.transaction, and tapping a check row
 * calls model.showCheckDialog. While previewState is non-null, a dialog with the zoomable check
 * image is shown on top, and dismissing it calls hideCheckDialog.
 */
package app.summary.subaccount

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.history.model.HistoryDepositDetail
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteTransactionDetailViewModel
import dates.DateFormats
import app.helpers.formatCurrency
import app.helpers.maskString
import java.math.BigDecimal
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import ui.adaptive.AdaptiveSheet
import ui.components.TortanixOverlay
import amount.AmountColors
import amount.AmountDefaults
import components.LoadingIndicator

/**
 * ListItem in the Material library is marked experimental, so both list builders opt in.
 */
@OptIn(
	ExperimentalMaterialApi::class
)
/**
 * Lists description and date, then check, cash and cash-back rows only when each amount is
 * non-null. It then shows the deposit total only when it is nonzero, the balance, and optional
 * distribution and check sections.
 */
@Composable
private fun DepositDetails(
	model: InfiniteTransactionDetailViewModel,
	deposit: HistoryDepositDetail,
	modifier: Modifier = Modifier,
	colors: AmountColors = AmountDefaults.colors()
) {
	val transaction = model.transaction

	// The caller's modifier is chained after the scroll modifier.
	Column(
		modifier = Modifier
				.verticalScroll(rememberScrollState())
				.then(modifier)
	) {
		ListItem(
			text = {
				Text(
					text = "Deposit Details"
				)
			}
		)

		// A blank second description becomes null, so the row gets no secondary line; for example,
		// "  " is dropped.
		val description2 = transaction
				.description2
				.takeUnless { it.isBlank() }

		ListItem(
			secondaryText = if (description2 != null) {
				{
					Text(
						text = transaction.description2
					)
				}
			} else null,
			overlineText = {
				Text(
					text = "Description"
				)
			},
			text = {
				Text(
					text = transaction.description
				)
			}
		)

		ListItem(
			overlineText = {
				Text(
					text = "Date"
				)
			},
			text = {
				Text(
					text = transaction.transactionDate.format(DateFormats.formatter)
				)
			}
		)

		deposit
				.checkAmount
				?.let {
					ListItem(
						overlineText = {
							Text(
								text = "Check Amount"
							)
						},
						text = {
							Text(
								text = formatCurrency(deposit.checkAmount),
								color = colors.amountColor(true).value,
								maxLines = 1
							)
						}
					)
				}

		deposit
				.cashAmount
				?.let {
					ListItem(
						overlineText = {
							Text(
								text = "Cash Amount"
							)
						},
						text = {
							Text(
								text = formatCurrency(deposit.cashAmount),
								color = colors.amountColor(true).value,
								maxLines = 1
							)
						}
					)
				}

		// Cash back passes false to amountColor, the flag TransactionDetails uses for non-positive
		// amounts, while the other deposit amounts pass true.
		deposit
				.cashBack
				?.let {
					ListItem(
						overlineText = {
							Text(
								text = "Cash Back"
							)
						},
						text = {
							Text(
								text = formatCurrency(deposit.cashBack),
								color = colors.amountColor(false).value,
								maxLines = 1
							)
						}
					)
				}

		// compareTo ignores scale, so a total of 0.00 counts as zero and is hidden, whereas
		// equals(BigDecimal.ZERO) would be false for 0.00.
		if (deposit.depositTotal.compareTo(BigDecimal.ZERO) != 0) {
			ListItem(
				overlineText = {
					Text(
						text = "Deposit Total"
					)
				},
				text = {
					Text(
						text = formatCurrency(deposit.depositTotal),
						color = colors.amountColor(true).value,
						maxLines = 1
					)
				}
			)
		}

		ListItem(
			overlineText = {
				Text(
					text = "Balance"
				)
			},
			text = {
				Text(
					text = formatCurrency(transaction.balance)
				)
			}
		)

		// Each distribution row is labelled with the masked account, a dash and the suffix, above
		// its formatted amount.
		if (deposit.checkDistribution.isNotEmpty()) {
			ListItem(
				text = {
					Text(
						text = "Check Distribution"
					)
				}
			)

			for (distribution in deposit.checkDistribution) {
				ListItem(
					overlineText = {
						Text(
							text = "${
								distribution.account.maskString()
							}-${distribution.suffix}"
						)
					},
					text = {
						Text(
							text = formatCurrency(distribution.amount)
						)
					}
				)
			}
		}

		// One row per check, numbered from 1, with a 52 dp thumbnail loaded by Coil from the check
		// item itself.
		if (deposit.checkInfo.isNotEmpty()) {
			ListItem(
				text = {
					Text(
						text = "Checks"
					)
				}
			)

			deposit
					.checkInfo
					.forEachIndexed { index, data ->
						ListItem(
							modifier = Modifier
									.clearAndSetSemantics {
										// clearAndSetSemantics replaces the row's child semantics
										// with one description built from the check number and
										// amount, so the first check of 12.50 is announced with
										// "1" and its formatted amount.
										contentDescription = translate(
											"deposit.detail.check.number",
											"${index + 1} ${formatCurrency(data.amount)}"
										)
										role = Role.Button
									}
									.clickable(
										enabled = model.canExpandCheck,
										role = Role.Button
									) {
										// Runs only while model.canExpandCheck is true. That
										// single flag is set by any thumbnail's success callback,
										// so one loaded image enables every check row.
										model.showCheckDialog(data)
									},
							overlineText = {
								Text(
									text = translate(
										"deposit.detail.check.number",
										index + 1
									)
								)
							},
							trailing = {
								SubcomposeAsyncImage(
									model = data,
									contentDescription = "Check $index",
									modifier = Modifier
											.clip(MaterialTheme.shapes.small)
											.size(52.dp),
									loading = {
										CircularProgressIndicator()
									},
									success = {
										SubcomposeAsyncImageContent()
									},
									onLoading = {
										logcat("Infinite", LogPriority.DEBUG) {
											it.painter.toString()
										}
									},
									onSuccess = {
										logcat("Infinite", LogPriority.DEBUG) {
											"${it.result.dataSource} | ${it.result.diskCacheKey} | ${it.result.memoryCacheKey}"
										}
										// The check can only be expanded once its image has loaded
										model.canExpandCheck = true
									},
									onError = {
										logcat("Infinite", LogPriority.DEBUG) {
											"${it.result.request} | ${it.result.throwable.asLog()}"
										}
									},
									contentScale = ContentScale.Crop
								)
							},
							text = {
								Text(
									text = formatCurrency(data.amount)
								)
							}
						)
					}
		}
	}
}

/**
 * Hosts the details sheet. negative is forwarded only to TransactionDetails, so deposit amounts
 * are never sign-flipped.
 */
@Composable
fun TransactionDetailDialog(
	onDismissRequest: () -> Unit,
	model: InfiniteTransactionDetailViewModel,
	negative: Boolean = false,
	colors: AmountColors = AmountDefaults.colors()
) {
	// The sheet is capped at 560 dp wide.
	AdaptiveSheet(
		onDismissRequest,
		Modifier.widthIn(
			max = 560.dp
		)
	) {
		// Reading the collected value here recomposes the sheet on each state emission.
		val uiState = model
				.state
				.collectAsState()
				.value

		when (uiState) {
			// Loading is matched by equality and the other two states by type.
			InfiniteTransactionDetailViewModel.State.Loading ->
				LoadingIndicator(
					fullScreen = true
				)

			is InfiniteTransactionDetailViewModel.State.Error ->
				TortanixOverlay(
					uiState.error
				)

			is InfiniteTransactionDetailViewModel.State.Ready -> {
				// Collected only in the ready branch, so no check preview can appear while loading
				// or after an error.
				val previewState by model
						.previewState
						.collectAsState()

				// The presence of deposit details alone decides which list is built.
				if (uiState.depositDetails == null)
					TransactionDetails(
						model = model,
						negative = negative,
						colors = colors
					)
				else
					DepositDetails(
						model = model,
						deposit = uiState.depositDetails,
						colors = colors
					)

				// The preview value is passed unchanged to DepositedCheckContent as its Coil
				// model. The rows pass either a check-info item or the transaction to
				// showCheckDialog.
				previewState
						?.let {
							Dialog(
								onDismissRequest = {
									model.hideCheckDialog()
								}
							) {
								DepositedCheckContent(
									record = it
								)
							}
						}
			}
		}
	}
}

@OptIn(
	ExperimentalMaterialApi::class
)
/**
 * Lists description, transaction and posted dates, amount, optional principal and interest,
 * balance, an optional reference number and an optional check row.
 */
@Composable
private fun TransactionDetails(
	model: InfiniteTransactionDetailViewModel,
	modifier: Modifier = Modifier,
	negative: Boolean = false,
	colors: AmountColors = AmountDefaults.colors()
) {
	val transaction = model.transaction

	Column(
		modifier = Modifier
				.verticalScroll(rememberScrollState())
				.then(modifier)
	) {
		ListItem(
			text = {
				Text(
					text = "Transaction Details"
				)
			}
		)

		val description2 = transaction
				.description2
				.takeUnless { it.isBlank() }

		ListItem(
			secondaryText = if (description2 != null) {
				{
					Text(
						text = transaction.description2
					)
				}
			} else null,
			overlineText = {
				Text(
					text = "Description"
				)
			},
			text = {
				Text(
					text = transaction.description
				)
			}
		)

		ListItem(
			overlineText = {
				Text(
					text = "Transaction Date"
				)
			},
			text = {
				Text(
					text = transaction.transactionDate.format(
						DateFormats.formatter
					)
				)
			}
		)

		ListItem(
			overlineText = {
				Text(
					text = "Posted Date"
				)
			},
			text = {
				Text(
					text = transaction.date.format(
						DateFormats.formatter
					)
				)
			}
		)

		// With negative set, the sign flips before display and colouring. An amount of 25.00 shows
		// as -25.00 and passes false to amountColor, as zero would.
		val amount = if (negative) transaction.amount.negate() else transaction.amount

		ListItem(
			overlineText = {
				Text(
					text = "Amount"
				)
			},
			text = {
				Text(
					text = formatCurrency(amount),
					color = colors.amountColor(amount > BigDecimal.ZERO).value,
					maxLines = 1
				)
			}
		)

		val principalPayment = transaction.principalPayment

		// Principal and interest rows appear only when the transaction carries them, and they
		// follow the same sign rule as the amount.
		if (principalPayment != null) {
			val principal = if (negative) principalPayment.negate() else principalPayment

			ListItem(
				overlineText = {
					Text(
						text = "Principal"
					)
				},
				text = {
					Text(
						text = formatCurrency(principal),
						color = colors.amountColor(principal > BigDecimal.ZERO).value,
						maxLines = 1
					)
				}
			)
		}

		val interestPayment = transaction.interestPayment

		if (interestPayment != null) {
			val interest = if (negative) interestPayment.negate() else interestPayment

			ListItem(
				overlineText = {
					Text(
						text = "Interest"
					)
				},
				text = {
					Text(
						text = formatCurrency(interest),
						color = colors.amountColor(interest > BigDecimal.ZERO).value,
						maxLines = 1
					)
				}
			)
		}

		ListItem(
			overlineText = {
				Text(
					text = "Balance"
				)
			},
			text = {
				Text(
					text = formatCurrency(transaction.balance)
				)
			}
		)

		// The reference row is omitted when there is no reference number.
		if (transaction.referenceNumber != null) {
			ListItem(
				overlineText = {
					Text(
						text = "Reference Number"
					)
				},
				text = {
					Text(
						text = transaction.referenceNumber
					)
				}
			)
		}

		// A check row appears only when the transaction has a check image URL. Its thumbnail is
		// loaded with the transaction as the Coil model.
		if (transaction.checkImageURL != null) {
			ListItem(
				modifier = Modifier
						.semantics(mergeDescendants = true) {}
						.clickable(
							role = Role.Button
						) {
							// Unlike the deposit check rows, this click is always enabled and does
							// not wait for the thumbnail to load.
							model.showCheckDialog(transaction)
						},
				trailing = {
					SubcomposeAsyncImage(
						model = transaction,
						contentDescription = "Check",
						modifier = Modifier
								.clip(MaterialTheme.shapes.small)
								.size(52.dp),
						loading = {
							CircularProgressIndicator()
						},
						success = {
							SubcomposeAsyncImageContent()
						},
						contentScale = ContentScale.Crop
					)
				},
				text = {
					Text(
						text = "View Check"
					)
				}
			)
		}
	}
}
