/*
 * A base dialog fragment that inflates a subclass-defined view binding and shows its root inside a
 * Material alert dialog. onCreateDialog stores the binding before building the dialog, so
 * createDialogBuilder and its overrides can call getBinding, and onDestroyView clears it again.
 */
package com.tortanix.android.utils

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.helpers.createAlertBuilder
import com.google.android.material.dialog.MaterialAlertDialogBuilder

abstract class MDialogFragment<T : ViewBinding> : DialogFragment() {
    private var binding: T? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = inflate(layoutInflater)
        return createDialogBuilder().create()
    }

    /**
     * Overrides that skip super must set a view themselves, or the inflated binding is never
     * shown.
     */
    open fun createDialogBuilder(): MaterialAlertDialogBuilder = createAlertBuilder()
        .setView(getBinding().root)

    abstract fun inflate(inflater: LayoutInflater, container: ViewGroup? = null): T

    /**
     * Throws if called before onCreateDialog or after onDestroyView.
     */
    fun getBinding(): T = binding!!
}
