package app.ui.preference;

import a2.j_2;

import l0.m0_2;

import q0.c1_2;

/** Restart callback that calls the edit text preference again with the captured arguments. */
public final class SwitchPreferenceLambda implements vj.p_2 {
   public final String title;
   public final String summary;
   public final j_2 modifier;
   public final boolean checked;
   public final boolean enabled;
   public final vj.p_2 firstSlot;
   public final vj.p_2 secondSlot;
   public final vj.p_2 thirdSlot;
   public final c1_2 contentPadding;
   public final p0.l_2 interactionSource;
   public final m0_2 state;
   public final vj.p_2 fourthSlot;
   /**
    * Replayed unchanged on each restart.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * Stores each argument as given, without copying or checking.
    */
   public SwitchPreferenceLambda(String title, String summary, j_2 modifier, boolean checked, boolean enabled, vj.p_2 firstSlot, vj.p_2 secondSlot, vj.p_2 thirdSlot, c1_2 contentPadding, p0.l_2 interactionSource, m0_2 state, vj.p_2 fourthSlot, int changed, int changed1, int changed2) {
      this.title = title;
      this.summary = summary;
      this.modifier = modifier;
      this.checked = checked;
      this.enabled = enabled;
      this.firstSlot = firstSlot;
      this.secondSlot = secondSlot;
      this.thirdSlot = thirdSlot;
      this.contentPadding = contentPadding;
      this.interactionSource = interactionSource;
      this.state = state;
      this.fourthSlot = fourthSlot;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be the composer and p2 a boxed Integer, or the casts fail. The captured values go
      // back in constructor order, so that order must match EditTextPreference's parameters.
      return EditTextPreferenceKt.EditTextPreference(this.title, this.summary, this.modifier, this.checked, this.enabled, this.firstSlot, this.secondSlot, this.thirdSlot, this.contentPadding, this.interactionSource, this.state, this.fourthSlot, this.changed, this.changed1, this.changed2, (o1.n_2) p1, (Integer) p2);
   }
}
