package app.di

import am.b_2
import app.home.HomeViewModel
import xl.a_2

/**
 * No dependencies: both lambda arguments are ignored and a new HomeViewModel is returned.
 */
val HomeViewModelDef = { _: b_2, _: a_2 ->
    HomeViewModel()
}
