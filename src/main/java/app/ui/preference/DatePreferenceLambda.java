package app.ui.preference;

import a2.j_2;

import j$.time.LocalDate;

import l0.m0_2;

import l1.z_2;

import q0.c1_2;

/** Restart callback that calls the date preference again with the captured arguments. */
public final class DatePreferenceLambda implements vj.p_2 {
   public final LocalDate value;
   public final String title;
   public final j_2 modifier;
   public final String summary;
   public final boolean enabled;
   public final z_2 pickerState;
   public final vj.p_2 firstSlot;
   public final vj.p_2 secondSlot;
   public final c1_2 contentPadding;
   public final p0.l_2 interactionSource;
   public final m0_2 state;
   public final vj.l_2 onValueChange;
   /**
    * These three values are passed back unchanged.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * Stores references only; value is a j$.time LocalDate.
    */
   public DatePreferenceLambda(LocalDate value, String title, j_2 modifier, String summary, boolean enabled, z_2 pickerState, vj.p_2 firstSlot, vj.p_2 secondSlot, c1_2 contentPadding, p0.l_2 interactionSource, m0_2 state, vj.l_2 onValueChange, int changed, int changed1, int changed2) {
      this.value = value;
      this.title = title;
      this.modifier = modifier;
      this.summary = summary;
      this.enabled = enabled;
      this.pickerState = pickerState;
      this.firstSlot = firstSlot;
      this.secondSlot = secondSlot;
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
      // p1 must be the composer and p2 a boxed Integer, or the casts fail. Arguments are replayed
      // in constructor order, so the field list must match DatePreference's parameters.
      return DatePreference.DatePreference(this.value, this.title, this.modifier, this.summary, this.enabled, this.pickerState, this.firstSlot, this.secondSlot, this.contentPadding, this.interactionSource, this.state, this.onValueChange, this.changed, this.changed1, this.changed2, (o1.n_2) p1, (Integer) p2);
   }
}
