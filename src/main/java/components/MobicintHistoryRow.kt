package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.helpers.formatCurrency
import java.math.BigDecimal
import theme.AppTheme

/** One history record: sub-account colour mark, description, suffix and date, with the amount at the end. */
@Composable
fun MobicintHistoryRow(
    color: Color,
    description: String,
    suffix: String,
    amount: BigDecimal,
    date: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.width(12.dp).height(12.dp).background(color, CircleShape))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(text = description, style = AppTheme.textStyle)
            Text(text = "$suffix  $date", style = AppTheme.secondaryTextStyle)
        }
        Text(text = formatCurrency(amount), style = AppTheme.textStyle)
    }
}
