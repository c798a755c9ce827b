/*
 * Shows a full-screen image decoded from the URI in its navigation arguments. The action bar is
 * hidden while the view exists and shown again in onDestroyView, with refreshLoggedInTab called at
 * both points. Decoding runs on a background dispatcher inside the view lifecycle scope. The
 * result then goes back to the main dispatcher, which either displays it or, on failure, shows a
 * toast and navigates up.
 */
package com.tortanix.android.ui.generic

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.GenericImageBinding
import app.detail.ImageViewFragmentArgs
import app.helpers.viewLifecycleScope
import app.helpers.refreshLoggedInTab
import app.helpers.showToast
import com.tortanix.android.config.app.translate
import com.tortanix.android.utils.MFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageViewFragment: MFragment<GenericImageBinding>() {

    private val viewModel by navArgs<ImageViewFragmentArgs>()

    override fun inflateBinding(inflater: LayoutInflater) = GenericImageBinding.inflate(inflater)

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.hide()
        refreshLoggedInTab()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as AppCompatActivity).supportActionBar?.show()
        refreshLoggedInTab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleScope.launch(Dispatchers.Default) {
            val bitmap: Bitmap? = try {
                // Below Android P the older MediaStore call is used, since ImageDecoder is only
                // available from API 28 onward.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    @Suppress("DEPRECATION")
                    MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, viewModel.uri)

                } else {
                    val source = ImageDecoder.createSource(requireActivity().contentResolver, viewModel.uri)
                    ImageDecoder.decodeBitmap(source)
                }

            } catch (_: Exception) {
                // Any exception while opening or decoding the URI becomes a null bitmap, which the
                // main-thread block below treats as failure.
                null
            }
            // The toast, navigation and ImageView update touch UI, so they run on the main
            // dispatcher after decoding finishes in the background.
            withContext(Dispatchers.Main) {
                if (bitmap == null) {
                    showToast(translate("mobile.image-view.failed"))
                    findNavController().navigateUp()
                }
                getBinding().image.setImageBitmap(bitmap)
            }
        }
    }

    //endregion
}
