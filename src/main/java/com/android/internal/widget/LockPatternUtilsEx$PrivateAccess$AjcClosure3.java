/*
 * Around-closure for getTrustManager: run casts args[0] to LockPatternUtilsEx and returns the
 * TrustManager from getTrustManager_aroundBody2 as it comes, with no conversion needed.
 */
package com.android.internal.widget;

import org.aspectj.runtime.internal.AroundClosure;

public class LockPatternUtilsEx$PrivateAccess$AjcClosure3 extends AroundClosure {
  public LockPatternUtilsEx$PrivateAccess$AjcClosure3(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = super.state;
    return LockPatternUtilsEx.PrivateAccess.getTrustManager_aroundBody2((LockPatternUtilsEx)args[0]);
  }
}
