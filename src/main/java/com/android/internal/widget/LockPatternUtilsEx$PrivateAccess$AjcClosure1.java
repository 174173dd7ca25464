/*
 * Adapts the around-closure call for savedPasswordExists: run casts args[0] to LockPatternUtilsEx,
 * unboxes args[1] as the int user id, calls savedPasswordExists_aroundBody0 and boxes its boolean
 * result.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure1 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    return Conversions.booleanObject(LockPatternUtilsEx.PrivateAccess.savedPasswordExists_aroundBody0((LockPatternUtilsEx)args[0], Conversions.intValue(args[1])));
  }
}
