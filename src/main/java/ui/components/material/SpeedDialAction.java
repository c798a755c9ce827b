package ui.components.material;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Implementations draw one speed-dial entry. Label may be null when the caller omits it.
 */
public interface SpeedDialAction {
   void speedDialAction(Function0 onClick, Function2 content, Function2 label);

   public abstract static class Companion {
      // Default-argument bridge: bit 2 of the mask means the label was omitted.
      public static void showWithDefaults$default(SpeedDialAction action, Function0 onClick, Function2 content, Function2 label, int mask, Object superCall) {
         // Any non-null superCall throws, so this bridge only serves direct calls.
         if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: speedDialAction");
         }

         // Only the bit with value 4 is checked; other mask bits are ignored.
         action.speedDialAction(onClick, content, (mask & 4) != 0 ? null : label);
      }
   }
}
