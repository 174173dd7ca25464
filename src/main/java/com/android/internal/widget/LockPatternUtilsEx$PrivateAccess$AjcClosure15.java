/*
 * Around-closure for getLockSettings: run casts args[0] to LockPatternUtilsEx and returns whatever
 * getLockSettings_aroundBody14 gives, with no boxing because the result is already an object.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure15 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure15(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    return LockPatternUtilsEx.PrivateAccess.getLockSettings_aroundBody14((LockPatternUtilsEx)args[0]);
  }
}
