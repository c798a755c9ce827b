/*
 * A base fragment that holds a view binding only while its view exists. onCreateView inflates it
 * through the subclass and returns its root, and onDestroyView drops the reference so destroyed
 * views are not kept.
 */
package com.tortanix.android.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class MFragment<T: ViewBinding> : androidx.fragment.app.Fragment() {
    private var binding: T? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(inflater)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun inflateBinding(inflater: LayoutInflater): T

    /**
     * Throws when called outside that window.
     */
    fun getBinding() = binding!!
}
