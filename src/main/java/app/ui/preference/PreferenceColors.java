/*
 * Supplies Compose State colors chosen from a preference's enabled and selected flags.
 */
package app.ui.preference;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public interface PreferenceColors {
   State colors(boolean enabled, boolean selected, Composer composer, int changed);

   /**
    * Separate lookup taking the same arguments as colors.
    */
   State disabledColors(boolean enabled, boolean selected, Composer composer, int changed);
}
