/*
 * Around-closure for setLong: run unpacks args as target, key, boxed long value and boxed int user
 * handle, calls setLong_aroundBody6 and returns null for the void call.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure7 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure7(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    LockPatternUtilsEx.PrivateAccess.setLong_aroundBody6((LockPatternUtilsEx)args[0], (String)args[1], Conversions.longValue(args[2]), Conversions.intValue(args[3]));
    return null;
  }
}
