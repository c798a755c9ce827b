package app.ui.preference;

import androidx.compose.foundation.layout.f_2;

import q0.c1_2;

import x3.i_2;
import x3.y_2;

public final class PreferenceDefaults {
   public static final PreferenceDefaults Instance = new PreferenceDefaults();
   public static final c1_2 ContentPadding;
   public static final c1_2 EndPadding;
   public static final float MinHeight;
   public static final c1_2 StartPadding;
   public static final long TextSize;
   public static final float HorizontalPadding = i_2.g(16);
   public static final float VerticalPadding = i_2.g(16);

   public final c1_2 getContentPadding() {
      return ContentPadding;
   }

   public final c1_2 getEndPadding() {
      return EndPadding;
   }

   public final float getMinHeight() {
      return MinHeight;
   }

   public final long getTextSize() {
      return TextSize;
   }

   public final c1_2 getStartPadding() {
      return StartPadding;
   }

   static {
      // All four arguments are 16, so every side gets the same padding.
      ContentPadding = f_2.d(HorizontalPadding, VerticalPadding, HorizontalPadding, VerticalPadding);
      MinHeight = i_2.g(56);
      // Only one argument is nonzero in each of these two values.
      EndPadding = f_2.e(0.0F, 0.0F, HorizontalPadding, 0.0F, 11, null);
      StartPadding = f_2.e(HorizontalPadding, 0.0F, 0.0F, 0.0F, 14, null);
      TextSize = y_2.h(16);
   }

   /**
    * Every instance compares equal and hashCode is constant, so any copy acts like Instance.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      return other instanceof PreferenceDefaults;
   }

   public int hashCode() {
      return 2018058263;
   }

   public String toString() {
      return "PreferenceDefaults";
   }
}
