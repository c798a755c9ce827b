package app.ui.preference;

import a2.j_2;

import java.math.BigDecimal;

import l0.m0_2;

import o3.f1_2;

import q0.c1_2;

import w0.x_2;
import w0.z_2;

/** Restart callback that calls the number preference again with the captured arguments. */
public final class PreferenceSlotLambda implements vj.p_2 {
   public final BigDecimal value;
   public final String title;
   public final j_2 modifier;
   public final String summary;
   public final boolean enabled;
   public final boolean checked;
   public final int scale;
   public final f1_2 inputOptions;
   public final vj.p_2 firstSlot;
   public final vj.p_2 secondSlot;
   public final vj.p_2 thirdSlot;
   public final vj.p_2 fourthSlot;
   public final c1_2 contentPadding;
   public final p0.l_2 interactionSource;
   public final m0_2 state;
   public final z_2 fieldState;
   public final x_2 fieldOptions;
   public final vj.l_2 onValueChange;
   /**
    * The three changed values are replayed as captured on every restart.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * Only stores references: nothing is copied or checked, so a null argument stays null until
    * NumberPreference reads it.
    */
   public PreferenceSlotLambda(BigDecimal value, String title, j_2 modifier, String summary, boolean enabled, boolean checked, int scale, f1_2 inputOptions, vj.p_2 firstSlot, vj.p_2 secondSlot, vj.p_2 thirdSlot, vj.p_2 fourthSlot, c1_2 contentPadding, p0.l_2 interactionSource, m0_2 state, z_2 fieldState, x_2 fieldOptions, vj.l_2 onValueChange, int changed, int changed1, int changed2) {
      this.value = value;
      this.title = title;
      this.modifier = modifier;
      this.summary = summary;
      this.enabled = enabled;
      this.checked = checked;
      this.scale = scale;
      this.inputOptions = inputOptions;
      this.firstSlot = firstSlot;
      this.secondSlot = secondSlot;
      this.thirdSlot = thirdSlot;
      this.fourthSlot = fourthSlot;
      this.contentPadding = contentPadding;
      this.interactionSource = interactionSource;
      this.state = state;
      this.fieldState = fieldState;
      this.fieldOptions = fieldOptions;
      this.onValueChange = onValueChange;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be the composer and p2 a boxed Integer, or the casts throw ClassCastException.
      // Every captured field is passed back in constructor order, so a field added or moved here
      // must match NumberPreference's parameter list.
      return NumberPreferenceKt.NumberPreference(this.value, this.title, this.modifier, this.summary, this.enabled, this.checked, this.scale, this.inputOptions, this.firstSlot, this.secondSlot, this.thirdSlot, this.fourthSlot, this.contentPadding, this.interactionSource, this.state, this.fieldState, this.fieldOptions, this.onValueChange, this.changed, this.changed1, this.changed2, (o1.n_2) p1, (Integer) p2);
   }
}
