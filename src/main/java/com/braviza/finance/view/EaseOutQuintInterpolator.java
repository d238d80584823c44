/*
 * Animation timing curve that starts fast and settles slowly into the final value.
 */
package com.braviza.finance.view;

import android.view.animation.Interpolator;

/**
 * Ease-out curve: 1 + (t - 1)^5.
 */
final class EaseOutQuintInterpolator implements Interpolator
{
   @Override
   public final float getInterpolation(final float input)
   {
      float f = input - 1.0F;
      // f times f^4 is f^5, e.g. input 0 gives f = -1 and 0; input 0.5 gives 0.96875; input 1
      // gives 1.
      return f * (f * f * f * f) + 1.0F;
   }
}
