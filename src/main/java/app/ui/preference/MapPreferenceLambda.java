package app.ui.preference;

import a2.j_2;

import java.util.Map;

import l0.m0_2;

import q0.c1_2;

/** Restart callback that calls the map selection preference again with the captured arguments. */
public final class MapPreferenceLambda implements vj.p_2 {
   public final Object value;
   public final Map entries;
   public final String title;
   public final j_2 modifier;
   public final String summary;
   public final String label;
   public final boolean enabled;
   public final vj.p_2 firstSlot;
   public final vj.p_2 secondSlot;
   public final vj.p_2 thirdSlot;
   public final c1_2 contentPadding;
   public final p0.l_2 interactionSource;
   public final m0_2 state;
   public final vj.l_2 onValueChange;
   /**
    * The changed values are passed through as captured.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * Keeps the same Map reference it is given; value may be any Object.
    */
   public MapPreferenceLambda(Object value, Map entries, String title, j_2 modifier, String summary, String label, boolean enabled, vj.p_2 firstSlot, vj.p_2 secondSlot, vj.p_2 thirdSlot, c1_2 contentPadding, p0.l_2 interactionSource, m0_2 state, vj.l_2 onValueChange, int changed, int changed1, int changed2) {
      this.value = value;
      this.entries = entries;
      this.title = title;
      this.modifier = modifier;
      this.summary = summary;
      this.label = label;
      this.enabled = enabled;
      this.firstSlot = firstSlot;
      this.secondSlot = secondSlot;
      this.thirdSlot = thirdSlot;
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
      // p1 must be the composer and p2 a boxed Integer, or the casts fail. The call must keep the
      // constructor's argument order, or values land in the wrong parameters.
      return SelectionPreference.selectionPreference(this.value, this.entries, this.title, this.modifier, this.summary, this.label, this.enabled, this.firstSlot, this.secondSlot, this.thirdSlot, this.contentPadding, this.interactionSource, this.state, this.onValueChange, this.changed, this.changed1, this.changed2, (o1.n_2) p1, (Integer) p2);
   }
}
