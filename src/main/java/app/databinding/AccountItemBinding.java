/*
 * Holds final references to the child views of an account row layout whose root is a
 * LinearLayoutCompat, so callers reach its icons and text fields without searching the view tree
 * again. The static bind method searches the given root for eight child IDs in a fixed order. It
 * stops at the first ID that is not found and throws a NullPointerException naming it. When every
 * lookup succeeds, it casts the root and passes it with the children to the constructor, and
 * getRoot returns that same root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.di.ResourceIds;

public final class AccountItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView accessoryIcon;
    public final TextView amount;
    public final LinearLayout amountBalanceRoot;
    public final TextView balance;
    public final ImageView checkIcon;
    public final LinearLayout linearLayout;
    public final LinearLayoutCompat rootView;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Arguments are stored by position, and several share a type: two ImageViews, four TextViews
     * and two LinearLayouts. Swapping two of the same type still compiles but wires the wrong view
     * to a field. bind passes them in the order accessoryIcon, amount, amountBalanceRoot, balance,
     * checkIcon, linearLayout, subtitle, title.
     */
    public AccountItemBinding(LinearLayoutCompat linearLayoutCompat, ImageView imageView, TextView textView, LinearLayout linearLayout, TextView textView2, ImageView imageView2, LinearLayout linearLayout2, TextView textView3, TextView textView4) {
        this.rootView = linearLayoutCompat;
        this.accessoryIcon = imageView;
        this.amount = textView;
        this.amountBalanceRoot = linearLayout;
        this.balance = textView2;
        this.checkIcon = imageView2;
        this.linearLayout = linearLayout2;
        this.subtitle = textView3;
        this.title = textView4;
    }

    public static AccountItemBinding bind(View view) {
        // i10 is reassigned before every lookup, so when a lookup returns null it still holds the
        // ID that failed, and the error path after the nested ifs can name it. For example, if
        // accessoryIcon and amount are found but amountBalanceRoot is not, the message names
        // amountBalanceRoot.
        int i10 = ResourceIds.accessoryIcon;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
        if (imageView != null) {
            i10 = ResourceIds.amount;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
            if (textView != null) {
                i10 = ResourceIds.amountBalanceRoot;
                LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                if (linearLayout != null) {
                    i10 = ResourceIds.balance;
                    TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                    if (textView2 != null) {
                        i10 = ResourceIds.checkIcon;
                        ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                        if (imageView2 != null) {
                            i10 = ResourceIds.linearLayout;
                            LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                            if (linearLayout2 != null) {
                                i10 = ResourceIds.subtitle;
                                TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                                if (textView3 != null) {
                                    i10 = ResourceIds.title;
                                    TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                                    if (textView4 != null) {
                                        // The cast assumes the bound view is a LinearLayoutCompat;
                                        // any other root type fails here with ClassCastException
                                        // instead of the missing-view error.
                                        return new AccountItemBinding((LinearLayoutCompat) view, imageView, textView, linearLayout, textView2, imageView2, linearLayout2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its full package:type/entry name, so the
        // message identifies the view instead of giving a bare integer.
        String resourceName = view.getResources().getResourceName(i10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
