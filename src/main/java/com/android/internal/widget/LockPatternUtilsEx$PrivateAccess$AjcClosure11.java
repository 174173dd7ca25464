/*
 * Around-closure for setBoolean: run reads args by position as target, key, boxed boolean and
 * boxed int user id, passes them to setBoolean_aroundBody10 and returns null because that call is
 * void.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure11 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure11(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    LockPatternUtilsEx.PrivateAccess.setBoolean_aroundBody10((LockPatternUtilsEx)args[0], (String)args[1], Conversions.booleanValue(args[2]), Conversions.intValue(args[3]));
    return null;
  }
}
