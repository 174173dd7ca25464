/*
 * Around-closure for updateEncryptionPassword: run unpacks args as target, boxed int type and
 * password string, calls updateEncryptionPassword_aroundBody4 and returns null since that call is
 * void.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure5 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure5(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    LockPatternUtilsEx.PrivateAccess.updateEncryptionPassword_aroundBody4((LockPatternUtilsEx)args[0], Conversions.intValue(args[1]), (String)args[2]);
    return null;
  }
}
