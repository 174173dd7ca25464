/*
 * Logging for this package. A static initializer decides once, when the class is loaded, whether
 * the v, d, i and w methods print anything. It uses the build type and, on user builds, a system
 * property read through reflection. The e methods skip that check and always log. Every message
 * goes out under one shared tag, and each is prefixed with the simple class name and method name
 * of the code that called the log method.
 */
package com.lge.remote.transfer.iface;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

class RemoteLog {

  private static String sTag = "Remote";
  /**
   * Makes setTag take effect only once. After the first call, later tags are ignored.
   */
  private static AtomicBoolean sIsTagSet = new AtomicBoolean(false);
  private static boolean sPrintLog = false;

  private static Class<?> sSystemProperties = null;
  private static Method sGetMethod = null;

  // Non-user builds always log; user builds only when the system property enables it.
  static {
    if (Build.TYPE.equalsIgnoreCase("user")) {
      // An absent or non-numeric value makes parseInt throw, so getAsInteger returns the default
      // 0. For example, a value of "1" gives 1 and turns printing on, while "0" leaves it off.
      int val = getAsInteger("persist.service.main.enable", 0);
      if (val > 0) {
        sPrintLog = true;
      }
    } else {
      sPrintLog = true;
    }
  }

  private static int getAsInteger(String key, int defValue) {
    int result = defValue;
    try {
      result = Integer.parseInt(getAsString(key));
    } catch (Exception e) {
    }

    return result;
  }

  private static String getAsString(String key) {
    return (String) getProperty(key);
  }

  /**
   * Looks up the hidden SystemProperties class and its get method once and caches them. If any
   * step fails, both caches are reset to null, so the next call tries the lookup again, and this
   * call returns null.
   */
  private static Object getProperty(String property) {
    Object object = null;
    try {
      if (sSystemProperties == null || sGetMethod == null) {
        sSystemProperties = Class.forName("android.os.SystemProperties");
        sGetMethod = sSystemProperties.getMethod("get", String.class);
      }
      if (sSystemProperties != null && sGetMethod != null) {
        object = sGetMethod.invoke(sSystemProperties, property);
      }
    } catch (Exception e) {
      sSystemProperties = null;
      sGetMethod = null;
    }
    return object;
  }

  public static boolean getPrintLog() {
    return sPrintLog;
  }

  /**
   * Only the first call changes the tag. Messages logged before that call use the default tag.
   */
  public static void setTag(String tag) {
    if (!sIsTagSet.get()) {
      sTag = tag;
      sIsTagSet.set(true);
    }
  }

  private static String getCallerElement() {
    // In the stack trace, frame 0 is this method, frame 1 is the log method that called it, and
    // frame 2 is that method's caller. A message logged through e(Throwable) therefore reports e
    // as its caller, because e(Throwable) calls e(String).
    StackTraceElement elem = new Exception().getStackTrace()[2];
    String fullClassName = elem.getClassName();
    String methodName = elem.getMethodName();

    // lastIndexOf returns -1 when the name has no dot, so the substring then keeps the whole name.
    int lastDotPos = fullClassName.lastIndexOf(".");
    String className = fullClassName.substring(lastDotPos + 1);

    StringBuilder sb = new StringBuilder();
    sb.append("[");
    sb.append(className);
    sb.append("|");
    sb.append(methodName);
    sb.append("] ");
    return sb.toString();
  }

  protected void v(String format, Object... args) {
    if (!sPrintLog) {
      return;
    }

    try {
      String log = format;
      // String.format runs only when arguments are given. A message with no arguments is logged as
      // it stands, even if it contains '%'. If a format fails, the exception text is logged at
      // error level instead of the message.
      if (args != null && args.length > 0) {
        log = String.format(Locale.US, format, args);
      }

      Log.v(sTag, getCallerElement() + log);
    } catch (Exception e) {
      Log.e(sTag, getCallerElement() + e);
    }
  }

  protected void d(String format, Object... args) {
    if (!sPrintLog) {
      return;
    }

    try {
      String log = format;
      if (args != null && args.length > 0) {
        log = String.format(Locale.US, format, args);
      }

      Log.d(sTag, getCallerElement() + log);
    } catch (Exception e) {
      Log.e(sTag, getCallerElement() + e);
    }
  }

  protected void i(String format, Object... args) {
    if (!sPrintLog) {
      return;
    }

    try {
      String log = format;
      if (args != null && args.length > 0) {
        log = String.format(Locale.US, format, args);
      }

      Log.i(sTag, getCallerElement() + log);
    } catch (Exception e) {
      Log.e(sTag, getCallerElement() + e);
    }
  }

  protected void w(String format, Object... args) {
    if (!sPrintLog) {
      return;
    }

    try {
      String log = format;
      if (args != null && args.length > 0) {
        log = String.format(Locale.US, format, args);
      }

      Log.w(sTag, getCallerElement() + log);
    } catch (Exception e) {
      Log.e(sTag, getCallerElement() + e);
    }
  }

  /**
   * Unlike the other levels, this method does not check sPrintLog, so errors are logged on every
   * build.
   */
  protected void e(String format, Object... args) {
    try {
      String log = format;
      if (args != null && args.length > 0) {
        log = String.format(Locale.US, format, args);
      }

      Log.e(sTag, getCallerElement() + log);
    } catch (Exception e) {
      Log.e(sTag, getCallerElement() + e);
    }
  }

  protected void e(Throwable t) {
    if (t == null) {
      return;
    }

    // Logs the throwable's text and then each stack frame on its own line, indented by four
    // spaces. No arguments are passed, so '%' characters in these lines are not treated as format
    // specifiers.
    e(t.toString());
    for (StackTraceElement elem : t.getStackTrace()) {
      e("    " + elem.toString());
    }
  }

}
