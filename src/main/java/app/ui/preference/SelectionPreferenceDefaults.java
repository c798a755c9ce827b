package app.ui.preference;

import androidx.compose.foundation.layout.f_2;

import d1.c0_2;
import d1.x1_2;

import h2.z1_2;

import ui.effects.ColorAlpha;

import o1.q_2;

import q0.c1_2;

import x3.i_2;

/* compiled from: SelectionPreference.kt */
public final class SelectionPreferenceDefaults {
   /**
    * Used for disabledItemAlpha when bit 2 of $default is set.
    */
   public static final float DisabledAlpha = 0.4F;
   public static final SelectionPreferenceDefaults Instance = new SelectionPreferenceDefaults();
   public static final c1_2 ItemPadding;

   public final c1_2 getItemPadding() {
      return ItemPadding;
   }

   public final PreferenceColors itemColors(long selectedBackgroundColor, float disabledItemAlpha, long selectedContentColor, long unselectedBackgroundColor, long unselectedContentColor, long disabledSelectedBackgroundColor, long disabledSelectedContentColor, long disabledUnselectedBackgroundColor, long disabledUnselectedContentColor, o1.n_2 $composer, int $changed, int $default) {
      // Opens a group that the $composer.I() call before returning closes; every path through this
      // method reaches both.
      $composer.S(-1143924448);
      // Each set bit of $default replaces one omitted argument in parameter order. For example,
      // $default = 3 resets selectedBackgroundColor and disabledItemAlpha.
      if (($default & 1) != 0) {
         selectedBackgroundColor = x1_2.a.a($composer, x1_2.b).j();
      }

      if (($default & 2) != 0) {
         disabledItemAlpha = DisabledAlpha;
      }

      if (($default & 4) != 0) {
         selectedContentColor = x1_2.a.a($composer, x1_2.b).i();
      }

      if (($default & 8) != 0) {
         unselectedBackgroundColor = x1_2.a.a($composer, x1_2.b).n();
      }

      if (($default & 16) != 0) {
         unselectedContentColor = x1_2.a.a($composer, x1_2.b).i();
      }

      // These disabled defaults are built from the enabled colors resolved above, so they must
      // stay after the first four checks.
      if (($default & 32) != 0) {
         disabledSelectedBackgroundColor = z1_2.g(ColorAlpha.withAlpha(selectedBackgroundColor, c0_2.a.b($composer, c0_2.b)), x1_2.a.a($composer, x1_2.b).n());
      }

      if (($default & 64) != 0) {
         disabledSelectedContentColor = z1_2.g(ColorAlpha.withAlpha(selectedContentColor, c0_2.a.b($composer, c0_2.b)), x1_2.a.a($composer, x1_2.b).n());
      }

      if (($default & 128) != 0) {
         disabledUnselectedBackgroundColor = z1_2.g(ColorAlpha.withAlpha(unselectedBackgroundColor, c0_2.a.b($composer, c0_2.b)), x1_2.a.a($composer, x1_2.b).n());
      }

      if (($default & 256) != 0) {
         disabledUnselectedContentColor = z1_2.g(ColorAlpha.withAlpha(unselectedContentColor, c0_2.a.b($composer, c0_2.b)), x1_2.a.a($composer, x1_2.b).n());
      }

      // Tracing start and end share the same q_2.H() guard.
      if (q_2.H()) {
         q_2.Q(-1143924448, $changed, -1, "com.example.android.ui.components.preference.SelectionPreferenceDefaults.itemColors (SelectionPreference.kt:253)");
      }

      // disabledItemAlpha is applied to both the selected background and the disabled selected
      // background; the other six colors are used as resolved.
      DefaultSelectableItemColors colors = new DefaultSelectableItemColors(ColorAlpha.withAlpha(selectedBackgroundColor, disabledItemAlpha), selectedContentColor, unselectedBackgroundColor, unselectedContentColor, ColorAlpha.withAlpha(disabledSelectedBackgroundColor, disabledItemAlpha), disabledSelectedContentColor, disabledUnselectedBackgroundColor, disabledUnselectedContentColor, null);
      if (q_2.H()) {
         q_2.P();
      }

      $composer.I();
      return colors;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      return other instanceof SelectionPreferenceDefaults;
   }

   public int hashCode() {
      return 1421702767;
   }

   public String toString() {
      return "SelectionPreferenceDefaults";
   }

   static {
      ItemPadding = f_2.c(i_2.g(8), 0.0F, 2, null);
   }
}
