package ui.components.material;

public final class SizeTokens {
   public static final SizeTokens Default = new SizeTokens();
   public static final float FabSize;
   public static final float LargeFabSize;

   static {
      // Computed once when the class initializes, so all callers share the same two values; a Dp
      // is its float value on the JVM.
      FabSize = 42f;
      LargeFabSize = 56f;
   }

   /**
    * This reads the static field, so any instance, including Default, returns the same value.
    */
   public final float getFabSize() {
      return FabSize;
   }
}
