/*
 * An AspectJ aspect that intercepts TelephonyManager methods and sends them to one
 * LGTelephonyManagerImpl held by the aspect instance. The advice that binds this(obj) takes no
 * join point, so the original TelephonyManager body never runs and the delegate's return value
 * replaces it. The advice that takes a ProceedingJoinPoint first asks the delegate, a system
 * property or an operator profile check, and calls proceed() only when no override applies. The
 * KDDI phone-type advice is the exception: it never proceeds. Throwables from proceed() reach the
 * caller unchanged through rethrow, and debug logging depends on a flag read once when the class
 * loads.
 */
package com.lge.telephony;

import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

import java.util.HashMap;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class TelephonyManagerAO {
    
    private static final String LOG_TAG = "TelephonyManagerAO";
    /**
     * Read once when the class loads and default false, so changing the property later has no
     * effect on a running process.
     */
    private static boolean DBG = SystemProperties.getBoolean("persist.callfrw.dbg", false);
    /**
     * Every advice method shares this single delegate, which is created in the constructor before
     * any advice can run.
     */
    private LGTelephonyManagerImpl mLGTelephonyManagerImpl;
    
    /**
     * AspectJ builds the aspect through this public no-argument constructor, so the delegate
     * exists by the time the first intercepted call arrives.
     */
    public TelephonyManagerAO() {
        mLGTelephonyManagerImpl = new LGTelephonyManagerImpl();
    }
    
    /**
     * This advice has no proceed() call, so the intercepted method's own body is skipped entirely.
     * The bound obj is not used, and mask is passed to the delegate untouched.
     */
    @Around("this(obj) && (execution(public byte TelephonyManager.uknight_log_set(byte)) && args(mask))")
    public byte[] aroundUknightLogSet(TelephonyManager obj, byte[] mask) {
        return mLGTelephonyManagerImpl.uknight_log_set(mask);
    }
    
    @Around("this(obj) && (execution(public byte TelephonyManager.uknight_event_set(byte)) && args(mask))")
    public byte[] aroundUknightEventSet(TelephonyManager obj, byte[] mask) {
        return mLGTelephonyManagerImpl.uknight_event_set(mask);
    }
    
    @Around("this(obj) && (execution(public boolean TelephonyManager.uknight_state_change_set(int)) && args(event))")
    public boolean aroundUknightStateChangeSet(TelephonyManager obj, int event) {
        return mLGTelephonyManagerImpl.uknight_state_change_set(event);
    }
    
    @Around("this(obj) && (execution(public boolean TelephonyManager.uknight_mem_set(int)) && args(persent))")
    public boolean aroundUknightMemSet(TelephonyManager obj, int persent) {
        return mLGTelephonyManagerImpl.uknight_mem_set(persent);
    }
    
    @Around("this(obj) && execution(public byte TelephonyManager.uknight_get_data())")
    public byte[] aroundUknightGetData(TelephonyManager obj) {
        return mLGTelephonyManagerImpl.uknight_get_data();
    }
    
    @Around("this(obj) && execution(public int TelephonyManager.uknight_mem_check())")
    public int[] aroundUknightMemCheck(TelephonyManager obj) {
        return mLGTelephonyManagerImpl.uknight_mem_check();
    }
    
    /**
     * Execution pointcuts also match private methods, so these private TelephonyManager methods
     * are replaced by the delegate in the same way as the public ones.
     */
    @Around("this(obj) && execution(private void TelephonyManager.startMobileQualityInformation())")
    public void aroundStartMobileQualityInformation(TelephonyManager obj) {
        mLGTelephonyManagerImpl.startMobileQualityInformation();
    }
    
    @Around("this(obj) && execution(private void TelephonyManager.stopMobileQualityInformation())")
    public void aroundStopMobileQualityInformation(TelephonyManager obj) {
        mLGTelephonyManagerImpl.stopMobileQualityInformation();
    }
    
    @Around("this(obj) && execution(private HashMap TelephonyManager.getMobileQualityInformation())")
    public HashMap aroundGetMobileQualityInformation(TelephonyManager obj) {
        return mLGTelephonyManagerImpl.getMobileQualityInformation();
    }
    
    /**
     * The three bound arguments go to the delegate in the same order as args(), and the delegate's
     * int is returned as the result.
     */
    @Around("this(obj) && (execution(private int TelephonyManager.setNetworkBand(String, String, int)) && args(passcode, mode, band))")
    public int aroundSetNetworkBand(TelephonyManager obj, String passcode, String mode,
            int band) {
      return mLGTelephonyManagerImpl.setNetworkBand(passcode, mode, band);
  }
    
  @Around("this(obj) && execution(private String TelephonyManager.getMobileDebugScreen())")
  public String aroundGetMobileDebugScreen(TelephonyManager obj) {
      return mLGTelephonyManagerImpl.getMobileDebugScreen();
  }
    
  /**
   * The two arrays go to the delegate as startcode then mask, which matches the args() binding
   * order.
   */
  @Around("this(obj) && (execution(public byte TelephonyManager.oem_ssa_set_log(byte, byte)) && args(startcode, mask))")
  public byte[] aroundOemSsaSetLog(TelephonyManager obj, byte[] startcode, byte[] mask) {
      return mLGTelephonyManagerImpl.oem_ssa_set_log(startcode, mask);
  }
  
  @Around("this(obj) && (execution(public byte TelephonyManager.oem_ssa_set_event(byte)) && args(mask))")
  public byte[] aroundOemSsaSetEvent(TelephonyManager obj, byte[] mask) {
      return mLGTelephonyManagerImpl.oem_ssa_set_event(mask);
  }

  @Around("this(obj) && (execution(public byte TelephonyManager.oem_ssa_alarm_event(byte)) && args(mask))")
  public byte[] aroundOemSsaAlarmEvent(TelephonyManager obj, byte[] mask) {
      return mLGTelephonyManagerImpl.oem_ssa_alarm_event(mask);
  }
  
  @Around("this(obj) && (execution(public byte TelephonyManager.oem_ssa_hdv_alarm_event(byte)) && args(mask))")
  public byte[] aroundOemSsaHdvAlarmEvent(TelephonyManager obj, byte[] mask) {
      return mLGTelephonyManagerImpl.oem_ssa_hdv_alarm_event(mask);
  }
  
  @Around("this(obj) && execution(public byte TelephonyManager.oem_ssa_get_data())")
  public byte[] aroundOemSsaGetData(TelephonyManager obj) {
      return mLGTelephonyManagerImpl.oem_ssa_get_data();
  }
  
  @Around("this(obj) && (execution(public boolean TelephonyManager.oem_ssa_set_mem(int)) && args(percent))")
  public boolean aroundOemSsaSetMem(TelephonyManager obj, int percent) {
      return mLGTelephonyManagerImpl.oem_ssa_set_mem(percent);
  }
  
  @Around("this(obj) && execution(public int TelephonyManager.oem_ssa_check_mem())")
  public int[] aroundOemSsaCheckMem(TelephonyManager obj) {
      return mLGTelephonyManagerImpl.oem_ssa_check_mem();
  }
  
  @Around("this(obj) && execution(private HashMap TelephonyManager.getMobileQualityInformation2())")
  public HashMap aroundGetMobileQualityInformation2(TelephonyManager obj) {
      return mLGTelephonyManagerImpl.getMobileQualityInformation2();
  }
  
  @Around("this(obj) && (execution(private int TelephonyManager.setAirplaneMode(boolean)) && args(mode))")
  public int aroundSetAirplaneMode(TelephonyManager obj, boolean mode) {
      return mLGTelephonyManagerImpl.setAirplaneMode(mode);
  }
    
    /**
     * Asks the delegate first, passing 0, and returns its answer when it is not the empty string.
     * For example, a delegate result of "" runs the original getNetworkOperatorName(), while any
     * other value is returned without touching TelephonyManager.
     */
    @Around("execution(String TelephonyManager.getNetworkOperatorName())")
    public String aroundGetNetworkOperatorName(ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getNetworkOperatorName()");

        String networkOperatorName = mLGTelephonyManagerImpl.getNetworkOperatorName(0);
        // Only an exact empty string falls through to the original method; because "".equals(null)
        // is false, a null from the delegate is returned as is.
        if (!"".equals(networkOperatorName)) {
          if (DBG) Rlog.d(LOG_TAG, "networkOperatorName = " + networkOperatorName);
          return networkOperatorName;
        } else {
            try {
                return (String) pjp.proceed();
            } catch (Throwable e) {
                // The throw keyword satisfies the compiler that this branch ends; rethrow itself
                // already throws the original throwable, including checked ones, without wrapping
                // it.
                throw rethrow(e);
            }
        }
    }
    
    /**
     * Same delegate-then-proceed pattern as the operator-name advice, here for
     * getNetworkOperator().
     */
    @Around("execution(String TelephonyManager.getNetworkOperator())")
    public String aroundGetNetworkOperator(ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getNetworkOperator()");
        
        String networkOperator = mLGTelephonyManagerImpl.getNetworkOperator(0);
        if (!"".equals(networkOperator)) {
            if (DBG) Rlog.d(LOG_TAG, "networkOperator = " + networkOperator);
            return networkOperator;
        } else {
            try {
                return (String) pjp.proceed();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    /**
     * Same pattern for the network country ISO: a non-empty delegate value wins, and "" defers to
     * TelephonyManager.
     */
    @Around("execution(String TelephonyManager.getNetworkCountryIso())")
    public String aroundGetNetworkCountryIso(ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getNetworkCountryIso()");
        
        String networkCountryIso = mLGTelephonyManagerImpl.getNetworkCountryIso(0);
        if (!"".equals(networkCountryIso)) {
            if (DBG) Rlog.d(LOG_TAG, "networkCountryIso = " + networkCountryIso);
            return networkCountryIso;
        } else {
            try {
                return (String) pjp.proceed();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    /**
     * Same pattern for the SIM operator, again passing 0 to the delegate.
     */
    @Around("execution(String TelephonyManager.getSimOperator())")
    public String aroundGetSimOperator(ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getSimOperator()");
        
        String simOperatorName = mLGTelephonyManagerImpl.getSimOperator(0);
        if (!"".equals(simOperatorName)) {
            if (DBG) Rlog.d(LOG_TAG, "simOperatorName = " + simOperatorName);
            return simOperatorName;
        } else {
            try {
                return (String) pjp.proceed();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    /**
     * Same pattern for the SIM operator name; the fallback runs only when the delegate returns "".
     */
    @Around("execution(String TelephonyManager.getSimOperatorName())")
    public String aroundGetSimOperatorName(ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getSimOperator()");
        
        String simOperatorName = mLGTelephonyManagerImpl.getSimOperatorName(0);
        if (!"".equals(simOperatorName)) {
            if (DBG) Rlog.d(LOG_TAG, "simOperatorName = " + simOperatorName);
            return simOperatorName;
        } else {
            try {
                return (String) pjp.proceed();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    /**
     * Same pattern for the SIM country ISO.
     */
    @Around("execution(String TelephonyManager.getSimCountryIso())")
    public String aroundGetSimCountryIso(ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getSimCountryIso()");
        
        String simCountryIso = mLGTelephonyManagerImpl.getSimCountryIso(0);
        if (!"".equals(simCountryIso)) {
            if (DBG) Rlog.d(LOG_TAG, "simCountryIso = " + simCountryIso);
            return simCountryIso;
        } else {
            try {
                return (String) pjp.proceed();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }
    
    @Around("execution(int TelephonyManager.getCallState())")
    public int aroundGetCallState(ProceedingJoinPoint pjp) {
    	if (DBG) Rlog.d(LOG_TAG, "getCallState()");
    	    
    	// When this profile feature is on, the call state comes only from a system property and
    	// the original getCallState() is never consulted.
    	if(LgeAutoProfiling.isSupportedFeature(null, "support_hfpcall_only")) {
            String hfpCallState = SystemProperties.get("persist.service.hf.call.status", "0");
            if (DBG) Rlog.d(LOG_TAG, "hfpCallState = " + hfpCallState);
            // An unset property gives the default "0" and so returns 0. A value of "1" returns 1,
            // and a non-numeric value makes parseInt throw NumberFormatException to the caller.
            return Integer.parseInt(hfpCallState);
        } else {
            try {
                // proceed() returns an Object, and the (int) cast unboxes the Integer that the
                // original method produced.
                return (int) pjp.proceed();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }
    
    @Around("execution(int TelephonyManager.getLteOnCdmaPhoneTypeForKDDI())")
    public int aroundGetLteOnCdmaPhoneTypeForKDDI(ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getLteOnCdmaPhoneTypeForKDDI()");
        
        // There is no proceed() here, so the original method never runs and the delegate's
        // getLteOnCdmaPhoneType() result is always returned.
        return mLGTelephonyManagerImpl.getLteOnCdmaPhoneType();
    }
    
    /**
     * networkMode is bound as an Integer and unboxed by the == comparison. That comparison is
     * evaluated only after the operator check succeeds, because && short-circuits.
     */
    @Around("(execution(int TelephonyManager.getPhoneType(int)) && args(networkMode))")
    public int aroundGetPhoneType(Integer networkMode, ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getPhoneType()");
            
        // With operator "CNO" and networkMode 25 the result is 2. With "CNO" and any other mode,
        // or with any other operator, the original getPhoneType runs.
        if (LgeAutoProfiling.isOperator("CNO") && networkMode == 25) {
            return 2;
        } else {
            try {
                return (int) pjp.proceed();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }
    
    @Around("execution(int TelephonyManager.getLteOnCdmaModeStatic())")
    public int aroundGetLteOnCdmaModeStatic(ProceedingJoinPoint pjp) {
        if (DBG) Rlog.d(LOG_TAG, "getLteOnCdmaModeStatic()");
        
        // For the "CNO" profile the result never comes from the original method. A DDS operator of
        // "CTC" in any letter case gives 1, and null or any other value gives 0.
        if (LgeAutoProfiling.isOperator("CNO")) {
            String operator = LgeAutoProfiling.getChinaDDSOperator();
            // The null check comes before equalsIgnoreCase so that a missing operator yields 0
            // instead of a NullPointerException.
            if (operator != null && operator.equalsIgnoreCase("CTC")) return 1;
            else return 0;
        } else {
            try {
                return (int) pjp.proceed();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    /**
     * The five arguments are forwarded in the same order that args() binds them, and the boolean
     * result comes only from the delegate.
     */
    @Around("this(obj) && (execution(public boolean TelephonyManager.moca_talk(int, String, String, String, String)) && args(enable, maskPath, maskName, eventPath, eventName))")
    public boolean aroundMocaTalk(TelephonyManager obj, int enable, String maskPath,
            String maskName, String eventPath, String eventName) {
        return mLGTelephonyManagerImpl.moca_talk(enable, maskPath, maskName, eventPath, eventName);
    }

    @Around("this(obj) && (execution(public byte TelephonyManager.moca_set_log(byte, byte)) && args(startcode, mask))")
    public byte[] aroundMocaSetLog(TelephonyManager obj, byte[] startcode, byte[] mask) {
        return mLGTelephonyManagerImpl.moca_set_log(startcode, mask);
    }
      
    @Around("this(obj) && (execution(public byte TelephonyManager.moca_set_event(byte)) && args(mask))")
    public byte[] aroundMocaSetEvent(TelephonyManager obj, byte[] mask) {
        return mLGTelephonyManagerImpl.moca_set_event(mask);
    }

    @Around("this(obj) && (execution(public boolean TelephonyManager.moca_alarm_event_reg(int)) && args(event))")
    public boolean aroundMocaAlarmEventReg(TelephonyManager obj, int event) {
        return mLGTelephonyManagerImpl.moca_alarm_event_reg(event);
    }

    @Around("this(obj) && (execution(public byte TelephonyManager.moca_alarm_event(byte)) && args(mask))")
    public byte[] aroundMocaAlarmEvent(TelephonyManager obj, byte[] mask) {
        return mLGTelephonyManagerImpl.moca_alarm_event(mask);
    }
    
    @Around("this(obj) && execution(public byte TelephonyManager.moca_get_data())")
    public byte[] aroundMocaGetData(TelephonyManager obj) {
        return mLGTelephonyManagerImpl.moca_get_data();
    }  

    /**
     * kindOfData is passed through unchanged, and the delegate's byte array is the whole result.
     */
    @Around("this(obj) && (execution(public byte TelephonyManager.moca_get_RFParameter(int)) && args(kindOfData))")
    public byte[] aroundMocaGetRFParameter(TelephonyManager obj, int kindOfData) {
        return mLGTelephonyManagerImpl.moca_get_RFParameter(kindOfData);
    }
      
    @Around("this(obj) && (execution(public byte TelephonyManager.moca_get_misc(int)) && args(kindOfData))")
    public byte[] aroundMocaGetMisc(TelephonyManager obj, int kindOfData) {
        return mLGTelephonyManagerImpl.moca_get_misc(kindOfData);
    }  
     
    @Around("this(obj) && (execution(public boolean TelephonyManager.moca_set_mem(int)) && args(percent))")
    public boolean aroundMocaSetMem(TelephonyManager obj, int percent) {
        return mLGTelephonyManagerImpl.moca_set_mem(percent);
    }

    /**
     * Like every other this(obj) advice, this replaces the method outright, and the returned array
     * is whatever the delegate builds.
     */
    @Around("this(obj) && execution(public int TelephonyManager.moca_check_mem())")
    public int[] aroundMocaCheckMem(TelephonyManager obj) {
        return mLGTelephonyManagerImpl.moca_check_mem();
    }

    /**
     * inputKey and req are forwarded in that order, matching the args() binding.
     */
    @Around("this(obj) && (execution(public byte TelephonyManager.DMRequest(byte, byte)) && args(inputKey, req))")
    public byte[] aroundDMRequest(TelephonyManager obj, byte[] inputKey, byte[] req) {
        return mLGTelephonyManagerImpl.DMRequest(inputKey, req);
    }

    // Rethrows the given throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable object is thrown
        // exactly as it is. At call sites T is inferred as RuntimeException, so callers need no
        // throws clause. The declared RuntimeException return type exists only so callers can
        // write throw rethrow(e); the method never returns normally.
        throw (T) thrown;
    }
}
