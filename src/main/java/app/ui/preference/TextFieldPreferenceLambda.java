package app.ui.preference;

import a2.j_2;

import d1.i3_2;

import l0.m0_2;

import q0.c1_2;

/** Restart callback that calls the text field preference again with the captured arguments. */
public final class TextFieldPreferenceLambda implements vj.p_2 {
   public final String value;
   public final boolean enabled;
   public final j_2 modifier;
   public final String summary;
   public final boolean secondFlag;
   public final vj.p_2 firstSlot;
   public final i3_2 options;
   public final c1_2 contentPadding;
   public final p0.l_2 interactionSource;
   public final m0_2 state;
   public final vj.l_2 onValueChange;
   /**
    * Replayed unchanged on each restart.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * Stores each argument as given without checks.
    */
   public TextFieldPreferenceLambda(String value, boolean enabled, j_2 modifier, String summary, boolean secondFlag, vj.p_2 firstSlot, i3_2 options, c1_2 contentPadding, p0.l_2 interactionSource, m0_2 state, vj.l_2 onValueChange, int changed, int changed1, int changed2) {
      this.value = value;
      this.enabled = enabled;
      this.modifier = modifier;
      this.summary = summary;
      this.secondFlag = secondFlag;
      this.firstSlot = firstSlot;
      this.options = options;
      this.contentPadding = contentPadding;
      this.interactionSource = interactionSource;
      this.state = state;
      this.onValueChange = onValueChange;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be the composer and p2 a boxed Integer, or the casts fail. The captured values go
      // back in constructor order, so both lists must change together.
      return SwitchPreferenceKt.switchPreference(this.value, this.enabled, this.modifier, this.summary, this.secondFlag, this.firstSlot, this.options, this.contentPadding, this.interactionSource, this.state, this.onValueChange, this.changed, this.changed1, this.changed2, (o1.n_2) p1, (Integer) p2);
   }
}
