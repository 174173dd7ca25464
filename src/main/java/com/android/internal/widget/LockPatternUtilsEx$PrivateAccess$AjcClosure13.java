/*
 * Around-closure for getBoolean: run unpacks args in the order target, key, boxed default boolean
 * and boxed int user id, calls getBoolean_aroundBody12 and boxes the boolean it returns again.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure13 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure13(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    return Conversions.booleanObject(LockPatternUtilsEx.PrivateAccess.getBoolean_aroundBody12((LockPatternUtilsEx)args[0], (String)args[1], Conversions.booleanValue(args[2]), Conversions.intValue(args[3])));
  }
}
