/*
 * Holds the arguments of one OutlinedDropdownMenu call and replays them on invoke, so the dropdown
 * can be set up now and drawn later.
 */
package ui.components.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

public class ArgBundleInvoker<T>(
   val items: List<T>,
   val state: T,
   val onChange: (T) -> Unit,
   val leadingIcon: Modifier,
   val trailingIcon: Modifier,
   val title: String?,
   val enabled: Boolean,
   val subtitle: String?,
) {
   @Composable
   operator fun invoke() {
      // Arguments are passed in constructor order.
      OutlinedDropdownMenu(this.items, this.state, this.onChange, this.leadingIcon, this.trailingIcon, this.title, this.enabled, this.subtitle)
   }
}
