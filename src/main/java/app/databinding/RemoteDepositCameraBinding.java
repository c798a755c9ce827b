/*
 * Binds the remote deposit camera screen: a ConstraintLayout root containing a camera view,
 * confirm and retake buttons, the endorsementInfo and tapInfo text views, and a preview layout
 * with its image. The screen also has an overlay layout with top, bottom, left and right pieces.
 * inflate builds the tree from the activity_remote_deposit_camera layout and hands it to bind,
 * which resolves twelve child IDs one after another. The first ID not found ends the chain and is
 * reported in a NullPointerException. When all are found, the root is cast and every reference is
 * stored in a final field through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.Layout;
import app.di.ResourceIds;
import com.otaliastudios.cameraview.CameraView;

public final class RemoteDepositCameraBinding implements androidx.viewbinding.ViewBinding {
    public final CameraView camera;
    public final TextView confirmButton;
    public final TextView endorsementInfo;
    public final ConstraintLayout overlayBottom;
    public final ConstraintLayout overlayLayout;
    /**
     * overlayLeft and overlayRight are typed as plain View, so bind stores whatever view carries
     * those IDs without a cast. overlayTop and overlayBottom must be ConstraintLayouts.
     */
    public final View overlayLeft;
    public final View overlayRight;
    public final ConstraintLayout overlayTop;
    public final ImageView previewImage;
    public final ConstraintLayout previewLayout;
    public final ConstraintLayout rootView;
    public final TextView retakeButton;
    public final TextView tapInfo;

    /**
     * Arguments are assigned by position, and many share a type: four ConstraintLayouts after the
     * root, four TextViews and two plain Views. Swapping two of the same type compiles but puts
     * the wrong view in a field. bind supplies them after the root in alphabetical field order,
     * from camera through tapInfo.
     */
    public RemoteDepositCameraBinding(ConstraintLayout constraintLayout, CameraView cameraView, TextView textView, TextView textView2, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, View view, View view2, ConstraintLayout constraintLayout4, ImageView imageView, ConstraintLayout constraintLayout5, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.camera = cameraView;
        this.confirmButton = textView;
        this.endorsementInfo = textView2;
        this.overlayBottom = constraintLayout2;
        this.overlayLayout = constraintLayout3;
        this.overlayLeft = view;
        this.overlayRight = view2;
        this.overlayTop = constraintLayout4;
        this.previewImage = imageView;
        this.previewLayout = constraintLayout5;
        this.retakeButton = textView3;
        this.tapInfo = textView4;
    }

    public static RemoteDepositCameraBinding bind(View view) {
        // i10 is overwritten before each of the twelve lookups, so on failure it still holds the
        // missing ID. For example, with camera and confirmButton present but endorsementInfo
        // absent, the exception names endorsementInfo and the remaining nine IDs are never
        // searched.
        int i10 = ResourceIds.camera;
        CameraView cameraView = (CameraView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
        if (cameraView != null) {
            i10 = ResourceIds.confirmButton;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
            if (textView != null) {
                i10 = ResourceIds.endorsementInfo;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                if (textView2 != null) {
                    i10 = ResourceIds.overlayBottom;
                    ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                    if (constraintLayout != null) {
                        i10 = ResourceIds.overlayLayout;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                        if (constraintLayout2 != null) {
                            i10 = ResourceIds.overlayLeft;
                            // No cast is applied to this lookup or the next, matching the
                            // View-typed fields; a null result still ends the chain like the
                            // others.
                            View findChildViewById = androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                            if (findChildViewById != null) {
                                i10 = ResourceIds.overlayRight;
                                View findChildViewById2 = androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                                if (findChildViewById2 != null) {
                                    i10 = ResourceIds.overlayTop;
                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                                    if (constraintLayout3 != null) {
                                        i10 = ResourceIds.previewImage;
                                        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                                        if (imageView != null) {
                                            i10 = ResourceIds.previewLayout;
                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                                            if (constraintLayout4 != null) {
                                                i10 = ResourceIds.retakeButton;
                                                TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                                                if (textView3 != null) {
                                                    i10 = ResourceIds.tapInfo;
                                                    TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                                                    if (textView4 != null) {
                                                        // The root is cast to ConstraintLayout only after
                                                        // all twelve children are found; a root of another
                                                        // type then fails with ClassCastException.
                                                        return new RemoteDepositCameraBinding((ConstraintLayout) view, cameraView, textView, textView2, constraintLayout, constraintLayout2, findChildViewById, findChildViewById2, constraintLayout3, imageView, constraintLayout4, textView3, textView4);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the resource name of i10 makes the message
        // identify the view that was not found.
        String resourceName = view.getResources().getResourceName(i10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RemoteDepositCameraBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root's XML layout parameters are not applied and the view is
        // left unattached.
        return inflate(layoutInflater, null, false);
    }

    public static RemoteDepositCameraBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z10) {
        // The inflater does not attach here because attachToRoot is false, so it returns the new
        // root. Attaching happens below only when z10 is true, and that needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(Layout.activity_remote_deposit_camera, viewGroup, false);
        if (z10) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
