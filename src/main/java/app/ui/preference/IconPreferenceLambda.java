package app.ui.preference;

import a2.j_2;

import l0.m0_2;

import q0.c1_2;

import vj.a_2;

/** Restart callback that calls the content text preference again with the captured arguments. */
public final class IconPreferenceLambda implements vj.p_2 {
   public final vj.p_2 title;
   public final j_2 modifier;
   public final boolean enabled;
   public final c1_2 contentPadding;
   public final vj.p_2 firstSlot;
   public final vj.p_2 secondSlot;
   public final vj.p_2 thirdSlot;
   public final vj.p_2 fourthSlot;
   public final p0.l_2 interactionSource;
   public final m0_2 state;
   public final a_2 onClick;
   /**
    * Passed through unchanged on each restart.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * Stores references only; onClick is captured, not called here.
    */
   public IconPreferenceLambda(vj.p_2 title, j_2 modifier, boolean enabled, c1_2 contentPadding, vj.p_2 firstSlot, vj.p_2 secondSlot, vj.p_2 thirdSlot, vj.p_2 fourthSlot, p0.l_2 interactionSource, m0_2 state, a_2 onClick, int changed, int changed1, int changed2) {
      this.title = title;
      this.modifier = modifier;
      this.enabled = enabled;
      this.contentPadding = contentPadding;
      this.firstSlot = firstSlot;
      this.secondSlot = secondSlot;
      this.thirdSlot = thirdSlot;
      this.fourthSlot = fourthSlot;
      this.interactionSource = interactionSource;
      this.state = state;
      this.onClick = onClick;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be the composer and p2 a boxed Integer, or the casts fail. Fields are passed back
      // in constructor order, matching TextPreferenceWithContent's parameters.
      return TextPreferenceKt.TextPreferenceWithContent(this.title, this.modifier, this.enabled, this.contentPadding, this.firstSlot, this.secondSlot, this.thirdSlot, this.fourthSlot, this.interactionSource, this.state, this.onClick, this.changed, this.changed1, this.changed2, (o1.n_2) p1, (Integer) p2);
   }
}
