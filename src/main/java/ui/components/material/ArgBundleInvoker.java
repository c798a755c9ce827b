package ui.components.material;

import a2.j_2;

import java.util.List;

import o1.n_2;

import vj.l_2;
import vj.p_2;

/**
 * Captures the arguments of one OutlinedDropdownMenu call so it can be replayed later with only a
 * composer and a changed value.
 */
public final class ArgBundleInvoker implements p_2 {
   public final List items;
   public final Object state;
   public final l_2 onChange;
   public final j_2 leadingIcon;
   public final j_2 trailingIcon;
   public final String title;
   public final boolean enabled;
   public final String subtitle;
   public final int minLines;
   public final int maxLines;

   public ArgBundleInvoker(List items, Object state, l_2 onChange, j_2 leadingIcon, j_2 trailingIcon, String title, boolean enabled, String subtitle, int minLines, int maxLines) {
      this.items = items;
      this.state = state;
      this.onChange = onChange;
      this.leadingIcon = leadingIcon;
      this.trailingIcon = trailingIcon;
      this.title = title;
      this.enabled = enabled;
      this.subtitle = subtitle;
      this.minLines = minLines;
      this.maxLines = maxLines;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Arguments are passed in constructor order. Composer must be an n_2 and changed an Integer,
      // or the casts throw ClassCastException.
      return OutlinedDropdownMenuKt.OutlinedDropdownMenu(this.items, this.state, this.onChange, this.leadingIcon, this.trailingIcon, this.title, this.enabled, this.subtitle, this.minLines, this.maxLines, (n_2)composer, (Integer)changed);
   }
}
