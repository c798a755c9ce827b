package app.summary.subaccount

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// The list items shown while history pages load and when the history is empty.
@Composable
fun LazyItemScope.PlaceholderLazyItems() = InfiniteHistorySingletons.placeholderLambda(this)

@Composable
fun LazyItemScope.EmptyLazyItems() = InfiniteHistorySingletons.noDataLambda(this)
