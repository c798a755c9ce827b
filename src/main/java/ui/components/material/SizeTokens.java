package ui.components.material;

import x3.i_2;

public final class SizeTokens {
   public static final SizeTokens Default = new SizeTokens();
   public static final float FabSize;
   public static final float LargeFabSize;

   static {
      // Computed once when the class initializes, so all callers share the same two values.
      FabSize = i_2.g(42);
      LargeFabSize = i_2.g(56);
   }

   /**
    * This reads the static field, so any instance, including Default, returns the same value.
    */
   public final float getFabSize() {
      return FabSize;
   }
}
