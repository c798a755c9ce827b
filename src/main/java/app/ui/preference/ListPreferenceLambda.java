package app.ui.preference;

import a2.j_2;

import java.util.List;

import l0.m0_2;

import q0.c1_2;

import vj.r_2;

/** Restart callback that calls the list selection preference again with the captured arguments. */
public final class ListPreferenceLambda implements vj.p_2 {
   public final Object value;
   public final List entries;
   public final r_2 itemContent;
   public final vj.p_2 firstSlot;
   public final j_2 modifier;
   public final vj.p_2 secondSlot;
   public final vj.p_2 thirdSlot;
   public final boolean enabled;
   public final vj.p_2 fourthSlot;
   public final vj.p_2 fifthSlot;
   public final vj.p_2 sixthSlot;
   public final c1_2 contentPadding;
   public final p0.l_2 interactionSource;
   public final m0_2 state;
   public final vj.l_2 onValueChange;
   /**
    * The three changed values are passed back unchanged on each restart.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * Stores each argument as given. value is an untyped Object, and entries is kept as the same
    * List reference.
    */
   public ListPreferenceLambda(Object value, List entries, r_2 itemContent, vj.p_2 firstSlot, j_2 modifier, vj.p_2 secondSlot, vj.p_2 thirdSlot, boolean enabled, vj.p_2 fourthSlot, vj.p_2 fifthSlot, vj.p_2 sixthSlot, c1_2 contentPadding, p0.l_2 interactionSource, m0_2 state, vj.l_2 onValueChange, int changed, int changed1, int changed2) {
      this.value = value;
      this.entries = entries;
      this.itemContent = itemContent;
      this.firstSlot = firstSlot;
      this.modifier = modifier;
      this.secondSlot = secondSlot;
      this.thirdSlot = thirdSlot;
      this.enabled = enabled;
      this.fourthSlot = fourthSlot;
      this.fifthSlot = fifthSlot;
      this.sixthSlot = sixthSlot;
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
      // p1 must be the composer and p2 a boxed Integer, or the casts fail. Arguments go back in
      // constructor order, so adding a field means changing both the constructor and this call.
      return SelectionPreference.selectionPreferenceItems(this.value, this.entries, this.itemContent, this.firstSlot, this.modifier, this.secondSlot, this.thirdSlot, this.enabled, this.fourthSlot, this.fifthSlot, this.sixthSlot, this.contentPadding, this.interactionSource, this.state, this.onValueChange, this.changed, this.changed1, this.changed2, (o1.n_2) p1, (Integer) p2);
   }
}
