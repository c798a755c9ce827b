/*
 * Shows an app-info screen built with Compose inside a fragment, listing the version name, the
 * version code, an optional developer-options row and an open-source row. Taps on the two version
 * rows drive a developer unlock state machine kept in AppInfoViewModel through developerLockStatus
 * and developerLockTapCount. The full sequence is two version-name taps, then six version-code
 * taps, then two more version-name taps. Reaching Unlocked sets devModeEnabled, which reveals the
 * developer-options row.
 */
package com.tortanix.android.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.helpers.navigate
import app.ui.preference.TextPreferenceImpl
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.ui.about.model.AppInfoViewModel
import com.tortanix.android.ui.about.model.DeveloperLockStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent

/**
 * An about page with info about the application.
 */
// ktlint-disable filename
class AppInfoFragment : Fragment() {

    /**
     * Holds the unlock status, tap count and devModeEnabled flag that both version rows read and
     * write.
     */
    private val viewModel: AppInfoViewModel by viewModel()
    private val tortanixConfig: TortanixConfig by inject()
    private val appConfig: AppConfig by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (activity as AppCompatActivity).supportActionBar?.title =
            "mobile.about-us.app-info".translate()

        return ComposeView(context = requireContext()).apply {
            setTortanixContent {
                AppInfo()
            }
        }
    }

    @Composable
    fun AppInfo() {
        Surface {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                TextPreferenceImpl(
                    title = "mobile.app-info.version.name".translate(),
                    subtitle = "${appConfig.version}${if (tortanixConfig.public.isBundledConfig) "" else "-U"}",
                    action = {
                        // First and third step of the developer unlock sequence
                        when (viewModel.developerLockStatus) {
                            // Two consecutive taps here move to StepTwo with the count cleared; a
                            // version-code tap in between resets the count to zero.
                            DeveloperLockStatus.StepOne -> {
                                viewModel.developerLockTapCount++

                                if (viewModel.developerLockTapCount >= 2) {
                                    viewModel.developerLockStatus = DeveloperLockStatus.StepTwo
                                    viewModel.developerLockTapCount = 0
                                }
                            }

                            DeveloperLockStatus.StepTwo -> {
                                // Once version-code taps have begun, a tap here restarts at
                                // StepOne with this tap already counted, so one more tap returns
                                // to StepTwo with zero code taps. With no code taps yet, the tap
                                // is ignored.
                                if (viewModel.developerLockTapCount > 0) {
                                    viewModel.developerLockStatus = DeveloperLockStatus.StepOne
                                    viewModel.developerLockTapCount = 1
                                }
                            }

                            DeveloperLockStatus.StepThree -> {
                                // Two taps finish the sequence without resetting the count; later
                                // taps hit the empty else branch because the status is then
                                // Unlocked.
                                viewModel.developerLockTapCount++
                                if (viewModel.developerLockTapCount >= 2) {
                                    viewModel.developerLockStatus = DeveloperLockStatus.Unlocked
                                    viewModel.devModeEnabled = true
                                }
                            }

                            else -> {
                            }
                        }
                    },
                )
                TextPreferenceImpl(
                    title = "mobile.app-info.version.code".translate(),
                    subtitle = "${appConfig.versionCode}",
                    action = {
                        // Second step of the developer unlock sequence
                        when (viewModel.developerLockStatus) {
                            DeveloperLockStatus.StepOne -> {
                                // Requires the StepOne version-name taps to be consecutive by
                                // discarding any counted so far.
                                viewModel.developerLockTapCount = 0
                            }

                            DeveloperLockStatus.StepTwo -> {
                                // The sixth tap moves to StepThree with the count cleared. For
                                // example, code taps 1 to 5 stay in StepTwo and tap 6 advances.
                                viewModel.developerLockTapCount++
                                if (viewModel.developerLockTapCount >= 6) {
                                    viewModel.developerLockStatus = DeveloperLockStatus.StepThree
                                    viewModel.developerLockTapCount = 0
                                }
                            }

                            DeveloperLockStatus.StepThree -> {
                                // A version-code tap during StepThree abandons the whole sequence
                                // and starts over from the first step.
                                viewModel.developerLockStatus = DeveloperLockStatus.StepOne
                                viewModel.developerLockTapCount = 0
                            }

                            else -> {
                            }
                        }
                    },
                )
                // Shown only while devModeEnabled is true, expanding in and shrinking out
                // vertically.
                AnimatedVisibility(
                    visible = viewModel.devModeEnabled,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                    label = "Dev Mode",
                ) {
                    TextPreferenceImpl(
                        title = "mobile.app-info.dev-options".translate(),
                        action = {
                            navigate(AppInfoDirections.toDevOptions())
                        },
                    )
                }
                // Always shown, unlike the developer-options row above.
                TextPreferenceImpl(
                    title = "mobile.app-info.open-source".translate(),
                    action = {
                        navigate(AppInfoDirections.toOpenSource())
                    },
                )
            }
        }
    }

    companion object
}
