/*
 * Around-closure for shouldEncryptWithCredentials: run casts args[0] to LockPatternUtilsEx,
 * unboxes args[1] as the boolean default, calls shouldEncryptWithCredentials_aroundBody16 and
 * boxes its boolean result.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure17 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure17(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    return Conversions.booleanObject(LockPatternUtilsEx.PrivateAccess.shouldEncryptWithCredentials_aroundBody16((LockPatternUtilsEx)args[0], Conversions.booleanValue(args[1])));
  }
}
