package ui.components.material;

import a2.j_2;

import d1.t_2;

import h2.c5_2;

import l0.i_2;

import o1.n_2;

import p0.l_2;

import vj.p_2;
import vj.q_2;

/**
 * Captures the twelve arguments of one AppChip call so it can be replayed with just a composer and
 * a changed value.
 */
public final class ContentInvoker implements p_2 {
   public final vj.a_2 container;
   public final j_2 shape;
   public final boolean enabled;
   public final l_2 textStyle;
   public final c5_2 density;
   public final i_2 colors;
   public final t_2 typography;
   public final p_2 leadingContent;
   public final p_2 trailingContent;
   public final q_2 interaction;
   public final int minWidth;
   public final int maxWidth;

   /**
    * Order must stay aligned with AppChip's parameters. The two p_2 slots and the two ints could
    * be swapped without a compile error.
    */
   public ContentInvoker(vj.a_2 container, j_2 shape, boolean enabled, l_2 textStyle, c5_2 density, i_2 colors, t_2 typography, p_2 leadingContent, p_2 trailingContent, q_2 interaction, int minWidth, int maxWidth) {
      this.container = container;
      this.shape = shape;
      this.enabled = enabled;
      this.textStyle = textStyle;
      this.density = density;
      this.colors = colors;
      this.typography = typography;
      this.leadingContent = leadingContent;
      this.trailingContent = trailingContent;
      this.interaction = interaction;
      this.minWidth = minWidth;
      this.maxWidth = maxWidth;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Composer must be an n_2 and changed an Integer, or ClassCastException is thrown.
      return AppChipKt.AppChip(this.container, this.shape, this.enabled, this.textStyle, this.density, this.colors, this.typography, this.leadingContent, this.trailingContent, this.interaction, this.minWidth, this.maxWidth, (n_2)composer, (Integer)changed);
   }
}
