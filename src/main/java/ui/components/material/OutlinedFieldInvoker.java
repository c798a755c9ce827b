/*
 * Holds twenty-three constructor arguments, two of them strings, and replays them in order to
 * OutlinedTextFieldWithErrorKt.outlinedTextFieldWithErrorText. The two invoke arguments follow
 * them, and invoke returns whatever that call returns. Fields are final and are never validated or
 * copied, so nulls and shared references reach the target as given.
 */
package ui.components.material;

import a2.j_2;

import d1.r3_2;

import h2.c5_2;

import o1.n_2;

import o3.f1_2;

import vj.l_2;
import vj.p_2;

import w0.x_2;
import w0.z_2;

public final class OutlinedFieldInvoker implements p_2 {
   /**
    * Only invoke reads these fields, and each one fills one fixed position in the forwarded call.
    */
   public final String label;
   public final l_2 onValueChange;
   public final j_2 shape;
   public final boolean enabled;
   public final boolean readOnly;
   public final i3.p0_2 textStyle;
   public final p_2 leadingIcon;
   public final p_2 trailingIcon;
   public final p_2 prefix;
   public final p_2 suffix;
   public final boolean singleLine;
   public final String supportingText;
   public final f1_2 colors;
   public final z_2 interaction;
   public final x_2 keyboard;
   public final boolean focusable;
   public final int minLines;
   public final p0.l_2 visualTransform;
   public final c5_2 density;
   public final r3_2 border;
   public final int minWidth;
   public final int maxWidth;
   public final int padding;

   /**
    * Parameter order here must match the argument order in invoke; swapping two parameters of the
    * same type, such as the two booleans after shape, would compile but pass values to the wrong
    * positions.
    */
   public OutlinedFieldInvoker(String label, l_2 onValueChange, j_2 shape, boolean enabled, boolean readOnly, i3.p0_2 textStyle, p_2 leadingIcon, p_2 trailingIcon, p_2 prefix, p_2 suffix, boolean singleLine, String supportingText, f1_2 colors, z_2 interaction, x_2 keyboard, boolean focusable, int minLines, p0.l_2 visualTransform, c5_2 density, r3_2 border, int minWidth, int maxWidth, int padding) {
      this.label = label;
      this.onValueChange = onValueChange;
      this.shape = shape;
      this.enabled = enabled;
      this.readOnly = readOnly;
      this.textStyle = textStyle;
      this.leadingIcon = leadingIcon;
      this.trailingIcon = trailingIcon;
      this.prefix = prefix;
      this.suffix = suffix;
      this.singleLine = singleLine;
      this.supportingText = supportingText;
      this.colors = colors;
      this.interaction = interaction;
      this.keyboard = keyboard;
      this.focusable = focusable;
      this.minLines = minLines;
      this.visualTransform = visualTransform;
      this.density = density;
      this.border = border;
      this.minWidth = minWidth;
      this.maxWidth = maxWidth;
      this.padding = padding;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The casts run first: a composer that is not an n_2, or a changed value that is not an
      // Integer, throws ClassCastException.
      return OutlinedTextFieldWithErrorKt.outlinedTextFieldWithErrorText(this.label, this.onValueChange, this.shape, this.enabled, this.readOnly, this.textStyle, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.singleLine, this.supportingText, this.colors, this.interaction, this.keyboard, this.focusable, this.minLines, this.visualTransform, this.density, this.border, this.minWidth, this.maxWidth, this.padding, (n_2)composer, (Integer)changed);
   }
}
