package app.ui.preference;

import a2.j_2;

import l0.m0_2;

import q0.c1_2;

import vj.a_2;

/** Restart callback that calls the titled text preference again with the captured arguments. */
public final class ActionPreferenceLambda implements vj.p_2 {
   public final String title;
   public final j_2 modifier;
   public final boolean enabled;
   public final c1_2 contentPadding;
   public final String summary;
   public final String label;
   public final vj.p_2 firstSlot;
   public final vj.p_2 secondSlot;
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
   public ActionPreferenceLambda(String title, j_2 modifier, boolean enabled, c1_2 contentPadding, String summary, String label, vj.p_2 firstSlot, vj.p_2 secondSlot, p0.l_2 interactionSource, m0_2 state, a_2 onClick, int changed, int changed1, int changed2) {
      this.title = title;
      this.modifier = modifier;
      this.enabled = enabled;
      this.contentPadding = contentPadding;
      this.summary = summary;
      this.label = label;
      this.firstSlot = firstSlot;
      this.secondSlot = secondSlot;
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
      // in constructor order, matching TextPreferenceWithTitle's parameter list.
      return TextPreferenceKt.TextPreferenceWithTitle(this.title, this.modifier, this.enabled, this.contentPadding, this.summary, this.label, this.firstSlot, this.secondSlot, this.interactionSource, this.state, this.onClick, this.changed, this.changed1, this.changed2, (o1.n_2) p1, (Integer) p2);
   }
}
