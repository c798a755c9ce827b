package ui.components.material;

import a2.j_2;

import d1.r3_2;

import h2.c5_2;

import o1.n_2;

import vj.l_2;
import vj.p_2;

import w0.x_2;

/**
 * Holds all twenty-three arguments for OutlinedPasswordFieldKt.OutlinedPasswordField. Every field
 * is final, so each invoke replays exactly the values fixed at construction.
 */
public final class FloatingButtonInvoker implements p_2 {
   public final String label;
   public final l_2 icon;
   public final j_2 shape;
   public final char contentDescription;
   public final boolean expanded;
   public final boolean visible;
   public final boolean elevated;
   public final boolean focusable;
   public final i3.p0_2 colors;
   public final p_2 leadingContent;
   public final p_2 trailingContent;
   public final boolean selected;
   public final String tooltip;
   public final int priority;
   public final x_2 textStyle;
   public final boolean clickable;
   public final int tint;
   public final p0.l_2 border;
   public final c5_2 typography;
   public final r3_2 ripple;
   public final int minWidth;
   public final int maxWidth;
   public final int padding;

   /**
    * Parameter order mirrors the forwarded call, so adding or reordering a parameter means
    * changing the fields, this constructor and invoke together.
    */
   public FloatingButtonInvoker(String label, l_2 icon, j_2 shape, char contentDescription, boolean expanded, boolean visible, boolean elevated, boolean focusable, i3.p0_2 colors, p_2 leadingContent, p_2 trailingContent, boolean selected, String tooltip, int priority, x_2 textStyle, boolean clickable, int tint, p0.l_2 border, c5_2 typography, r3_2 ripple, int minWidth, int maxWidth, int padding) {
      this.label = label;
      this.icon = icon;
      this.shape = shape;
      this.contentDescription = contentDescription;
      this.expanded = expanded;
      this.visible = visible;
      this.elevated = elevated;
      this.focusable = focusable;
      this.colors = colors;
      this.leadingContent = leadingContent;
      this.trailingContent = trailingContent;
      this.selected = selected;
      this.tooltip = tooltip;
      this.priority = priority;
      this.textStyle = textStyle;
      this.clickable = clickable;
      this.tint = tint;
      this.border = border;
      this.typography = typography;
      this.ripple = ripple;
      this.minWidth = minWidth;
      this.maxWidth = maxWidth;
      this.padding = padding;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Composer must be an n_2 and changed an Integer, or the casts throw ClassCastException
      // before the field is drawn.
      return OutlinedPasswordFieldKt.OutlinedPasswordField(this.label, this.icon, this.shape, this.contentDescription, this.expanded, this.visible, this.elevated, this.focusable, this.colors, this.leadingContent, this.trailingContent, this.selected, this.tooltip, this.priority, this.textStyle, this.clickable, this.tint, this.border, this.typography, this.ripple, this.minWidth, this.maxWidth, this.padding, (n_2)composer, (Integer)changed);
   }
}
