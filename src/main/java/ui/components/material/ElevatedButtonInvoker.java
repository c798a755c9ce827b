/*
 * Captures twenty-three values at construction. When invoked with two arguments, it passes them
 * unchanged, followed by those two arguments, to
 * OutlinedTextFieldWithErrorKt.outlinedTextFieldWithErrorValue and returns its result. All fields
 * are final, so one instance always forwards the same captured references. Nothing is validated or
 * copied, so null references pass straight through.
 */
package ui.components.material;

import a2.j_2;

import d1.r3_2;

import h2.c5_2;

import o1.n_2;

import o3.f1_2;
import o3.u0_2;

import vj.l_2;
import vj.p_2;

import w0.x_2;
import w0.z_2;

public final class ElevatedButtonInvoker implements p_2 {
   /**
    * These fields are held only to be replayed by invoke; no other method reads them.
    */
   public final u0_2 container;
   public final l_2 onClick;
   public final j_2 shape;
   public final boolean enabled;
   public final boolean clip;
   public final i3.p0_2 textStyle;
   public final p_2 leadingIcon;
   public final p_2 trailingIcon;
   public final p_2 content;
   public final p_2 label;
   public final boolean selected;
   public final p_2 supportingContent;
   public final f1_2 colors;
   public final z_2 elevation;
   public final x_2 border;
   public final boolean focusable;
   public final int minWidth;
   public final p0.l_2 maxWidth;
   public final c5_2 density;
   public final r3_2 ripple;
   public final int minHeight;
   public final int maxHeight;
   public final int padding;

   /**
    * Arguments are stored by position and forwarded in the same order, so reordering parameters
    * here or in invoke changes which value reaches each position of the target call.
    */
   public ElevatedButtonInvoker(u0_2 container, l_2 onClick, j_2 shape, boolean enabled, boolean clip, i3.p0_2 textStyle, p_2 leadingIcon, p_2 trailingIcon, p_2 content, p_2 label, boolean selected, p_2 supportingContent, f1_2 colors, z_2 elevation, x_2 border, boolean focusable, int minWidth, p0.l_2 maxWidth, c5_2 density, r3_2 ripple, int minHeight, int maxHeight, int padding) {
      this.container = container;
      this.onClick = onClick;
      this.shape = shape;
      this.enabled = enabled;
      this.clip = clip;
      this.textStyle = textStyle;
      this.leadingIcon = leadingIcon;
      this.trailingIcon = trailingIcon;
      this.content = content;
      this.label = label;
      this.selected = selected;
      this.supportingContent = supportingContent;
      this.colors = colors;
      this.elevation = elevation;
      this.border = border;
      this.focusable = focusable;
      this.minWidth = minWidth;
      this.maxWidth = maxWidth;
      this.density = density;
      this.ripple = ripple;
      this.minHeight = minHeight;
      this.maxHeight = maxHeight;
      this.padding = padding;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The first argument must be an n_2 and the second an Integer; anything else throws
      // ClassCastException before the call is made.
      return OutlinedTextFieldWithErrorKt.outlinedTextFieldWithErrorValue(this.container, this.onClick, this.shape, this.enabled, this.clip, this.textStyle, this.leadingIcon, this.trailingIcon, this.content, this.label, this.selected, this.supportingContent, this.colors, this.elevation, this.border, this.focusable, this.minWidth, this.maxWidth, this.density, this.ripple, this.minHeight, this.maxHeight, this.padding, (n_2)composer, (Integer)changed);
   }
}
