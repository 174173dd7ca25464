/*
 * Around-closure for getLong: run unpacks args as target, key, boxed long default and boxed int
 * user handle, calls getLong_aroundBody8 and boxes its long result with Conversions.longObject.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure9 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure9(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    return Conversions.longObject(LockPatternUtilsEx.PrivateAccess.getLong_aroundBody8((LockPatternUtilsEx)args[0], (String)args[1], Conversions.longValue(args[2]), Conversions.intValue(args[3])));
  }
}
