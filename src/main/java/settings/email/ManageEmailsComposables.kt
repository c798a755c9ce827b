package settings.email

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.tortanix.android.config.app.translate
import d1.q1_2
import d1.z3_2
import g1.f_2

// Icons use the default modifier and tint (mask 12); texts leave every optional parameter at its default (mask 131070)
object ManageEmailsComposables {
    /**
     * This icon passes no description text, while both page icons below pass one.
     */
    val emailIcon: @Composable () -> Unit = {
        q1_2.b(g1.a_2.a(Icons.Filled), null, null, 0L, currentComposer, 48, 12)
    }

    // Navigation icon of the dialog, depending on the page shown
    val animatedContent: @Composable j0.b_2.(ManageEmailsPage) -> Unit = {
        when (it) {
            // These content descriptions are fixed English literals, unlike the texts below, which
            // go through translate.
            ManageEmailsPage.Detail -> q1_2.b(f_2.a(Icons.Default), "Close dialog", null, 0L, currentComposer, 48, 12)

            ManageEmailsPage.Verification -> q1_2.b(g1.b_2.a(Icons.Default), "Previous page", null, 0L, currentComposer, 48, 12)
        }
    }

    /**
     * Placeholders and labels take no RowScope receiver, unlike the buttons, so they fit slots
     * that give no row.
     */
    val detailPlaceholder: @Composable () -> Unit = {
        z3_2.b(translate("mobile.email.detail.input.placeholder"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 131070)
    }

    val securityLabelPlaceholder: @Composable () -> Unit = {
        z3_2.b(translate("mobile.email.detail.security-label.placeholder"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 131070)
    }

    /**
     * Button contents are RowScope lambdas. Their text is looked up through translate each time
     * the lambda runs.
     */
    val saveButton: @Composable RowScope.() -> Unit = {
        z3_2.b(translate("mobile.email.detail.button.save"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 131070)
    }

    val verifyCodeLabel: @Composable () -> Unit = {
        z3_2.b(translate("mobile.email.verify.code.label"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 131070)
    }

    val submitButton: @Composable RowScope.() -> Unit = {
        z3_2.b(translate("mobile.email.verify.button.submit"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 131070)
    }
}
