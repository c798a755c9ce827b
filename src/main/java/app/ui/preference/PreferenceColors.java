package app.ui.preference;

import o1.a4_2;

/**
 * Both methods also take the composer and changed flags of the caller.
 */
public interface PreferenceColors {
   a4_2 colors(boolean enabled, boolean selected, o1.n_2 composer, int changed);

   a4_2 disabledColors(boolean enabled, boolean selected, o1.n_2 composer, int changed);
}
