package ui.components.material;

import a2.j_2;

import o1.n_2;

import vj.l_2;
import vj.p_2;

/**
 * Captures the arguments of one SpeedDial.speedDial call for later replay.
 */
public final class PointerInvoker implements p_2 {
   public final boolean enabled;
   public final vj.a_2 onPointer;
   public final l_2 shape;
   public final j_2 colors;
   public final a2.c_2.b_2 border;
   public final long durationMillis;
   public final p_2 content;
   public final int minWidth;
   public final int maxWidth;

   public PointerInvoker(boolean enabled, vj.a_2 onPointer, l_2 shape, j_2 colors, a2.c_2.b_2 border, long durationMillis, p_2 content, int minWidth, int maxWidth) {
      this.enabled = enabled;
      this.onPointer = onPointer;
      this.shape = shape;
      this.colors = colors;
      this.border = border;
      this.durationMillis = durationMillis;
      this.content = content;
      this.minWidth = minWidth;
      this.maxWidth = maxWidth;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Arguments keep constructor order. Composer must be an n_2 and changed an Integer, or the
      // casts throw ClassCastException.
      return SpeedDial.speedDial(this.enabled, this.onPointer, this.shape, this.colors, this.border, this.durationMillis, this.content, this.minWidth, this.maxWidth, (n_2)composer, (Integer)changed);
   }
}
