/*
 * Compares two phone numbers loosely by walking both backwards from their last network character,
 * and puts that comparison, with a match length taken from system properties, in place of
 * PhoneNumberUtils.compareLoosely(String, String) through around advice. The helpers it needs are
 * private in PhoneNumberUtils. Each helper call therefore goes from an ajc$interMethodDispatch1
 * method in PrivateAccess to an ajc$interMethodDispatch2 method on the outer class, then to an
 * ajc$interMethod method that fetches the singleton aspect and calls its around advice, which
 * reaches the helper by reflection. PrivateAccess's static initializer sets both MIN_MATCH and the
 * singleton; if it throws, helper calls fail with NoAspectBoundException.
 */
package android.telephony;

import android.os.SystemProperties;

import java.lang.reflect.Method;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PhoneNumberUtilsEx extends PhoneNumberUtils {
    /**
     * Called by its ajc$interMethodDispatch1 counterpart in PrivateAccess and hands straight back
     * to the ajc$interMethod method there; the three methods below follow the same round trip.
     */
    public static int ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(String a) {
        return PrivateAccess.ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(a);
    }

    public static boolean ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(String a, int i) {
        return PrivateAccess.ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(a, i);
    }

    public static boolean ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(String b, int i) {
        return PrivateAccess.ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(b, i);
    }

    public static boolean ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(String a, int i) {
        return PrivateAccess.ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(a, i);
    }

    /**
     * Returns true in three cases. The trailing dialable characters agree over at least
     * minMatchNum positions and one string runs out. Fewer match, but both strings are wholly
     * accounted for. Or the unmatched leading parts pass one of the prefix checks further down.
     */
    public static boolean compareLoosely(String a, String b, int minMatchNum) {
        int ia, ib;
        int matched, removeNum = 0, removeNumB = 0;
        char ca, cb;

        // Two nulls compare equal; a single null never matches.
        if (a == null || b == null) return a == b;
        // Empty strings never match, not even two empty strings.
        if (a.length() == 0 || b.length() == 0) {
            return false;
        }

        // Scanning starts at the index reported by PhoneNumberUtils' private
        // indexOfLastNetworkChar, so characters after that index are never compared.
        ia = PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(a);
        ib = PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(b);
        matched = 0;

        // Each pass either skips non-dialable characters, stops on a mismatch, or consumes one
        // character from each string. Both sides can be skipped in the same pass, and the skip
        // counters feed the short-number check below.
        while (ia >= 0 && ib >=0) {
            boolean skipCmp = false;

            ca = a.charAt(ia);

            // A skipped character is not compared, but it is subtracted from the string's length
            // in the short-number check.
            if (!isDialable(ca)) {
                ia--;
                skipCmp = true;
                removeNum++;
            }

            cb = b.charAt(ib);

            if (!isDialable(cb)) {
                ib--;
                skipCmp = true;
                removeNumB++;
            }

            if (skipCmp) continue;

            // 'N' on either side matches any character; any other difference ends the scan with ia
            // and ib still pointing at the differing characters.
            if (cb != ca && ca != 'N' && cb != 'N') {
                break;
            }

            ia--; ib--; matched++;
        }

        // Too few matches can still succeed when each length, minus the characters skipped during
        // the scan, equals matched. Characters the scan never reached still count toward length.
        // For example, with minMatchNum 7, scanning "123" and "1-23" from their last characters
        // matches 3 digits and skips the '-'. That gives effective lengths 3 and 3, so the result
        // is true.
        if (matched < minMatchNum) {
            int effectiveALen = a.length() - removeNum;
            int effectiveBLen = b.length() - removeNumB;

            if (effectiveALen == effectiveBLen && effectiveALen == matched) {
                return true;
            }

            return false;
        }

        // Enough trailing characters matched and nothing is left on one side, so any extra leading
        // digits on the other side are accepted.
        if (matched >= minMatchNum && (ia < 0 || ib < 0)) {
            return true;
        }

        // Both strings still have an unmatched leading part here. ia + 1 and ib + 1 are the
        // lengths of those parts, which the reflected helpers inspect. Both passing
        // matchIntlPrefix counts as a match.
        if (PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(a, ia + 1)
                && PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(b, ib + 1)) {
            return true;
        }

        // matchTrunkPrefix on one side paired with matchIntlPrefixAndCC on the other counts as a
        // match; this check and the next cover both orders.
        if (PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(a, ia + 1)
                && PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(b, ib + 1)) {
            return true;
        }

        if (PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(b, ib + 1)
                && PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(a, ia + 1)) {
            return true;
        }

        boolean aPlusFirst = a.charAt(0) == '+' ? true : false;
        boolean bPlusFirst = b.charAt(0) == '+' ? true : false;

        // When both unmatched parts end before index 4 and exactly one number starts with '+', the
        // numbers match; if both start with '+' they do not. For example, ia 2 and ib 0 with only
        // a starting with '+' returns true.
        if (ia < 4 && ib < 4 && (aPlusFirst || bPlusFirst)) {
            if (aPlusFirst && bPlusFirst) return false;
            return true;
        }

        // Reached when neither number starts with '+', or when an unmatched part is too long.
        return false;
    }

    /*
     * The helper methods below only have stub bodies; the around advice replaces them
     * with calls to the private helpers of PhoneNumberUtils.
     */
    @ajcPrivileged
    @Aspect
    public static class PrivateAccess {

        /**
         * Set by ajc$postClinit during class init; aspectOf and hasAspect test it against null.
         */
        public static PrivateAccess ajc$perSingletonInstance = null;
        /**
         * Minimum trailing match count used by the compareLoosely advice: 11 when the target
         * country is CN, 8 for HK, otherwise the persist.env.c.phone.matchnum property with
         * default 7.
         */
        private static int MIN_MATCH;
        /**
         * Failure from the static initializer, later passed by aspectOf as the cause of
         * NoAspectBoundException.
         */
        private static Throwable ajc$initFailureCause;

        static {
            // Any Throwable here, including one from reading properties, is stored instead of
            // failing class loading, and the singleton is then left null.
            try {
                if(SystemProperties.get("ro.build.target_country").equals("CN")) {
                    MIN_MATCH = 11;
                } else if(SystemProperties.get("ro.build.target_country").equals("HK")) {
                    MIN_MATCH = 8;
                } else {
                    MIN_MATCH = SystemProperties.getInt("persist.env.c.phone.matchnum", 7);
                }
                // Runs last, so the singleton exists only if every property read finished without
                // error.
                ajc$postClinit();
            } catch (Throwable e) {
                ajc$initFailureCause = e;
            }
        }

        public static int ajc$inlineAccessFieldGet$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$PrivateAccess$MIN_MATCH() {
            return MIN_MATCH;
        }

        /**
         * Changes the match length used by later compareLoosely advice calls.
         */
        public static void ajc$inlineAccessFieldSet$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$PrivateAccess$MIN_MATCH(int value) {
            MIN_MATCH = value;
        }

        private static void ajc$postClinit() {
            ajc$perSingletonInstance = new PrivateAccess();
        }

        /** Calls a private static helper of PhoneNumberUtils, taking (String) or (String, int). */
        private static Object privMethod(String name, Object... args) {
            try {
                // One argument selects the (String) overload and any other count the (String, int)
                // one; the lookup is repeated on every call.
                Method m = args.length == 1 ? PhoneNumberUtils.class.getDeclaredMethod(name, String.class)
                        : PhoneNumberUtils.class.getDeclaredMethod(name, String.class, int.class);
                // Needed because the targets are private; invoke with a null receiver works
                // because they are static.
                m.setAccessible(true);
                return m.invoke(null, args);
            } catch (ReflectiveOperationException e) {
                // InvocationTargetException is a ReflectiveOperationException, so an exception
                // thrown by the helper itself is wrapped here along with lookup and access
                // failures.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Returns the singleton created at class init, or throws NoAspectBoundException with
         * ajc$initFailureCause when the static initializer failed.
         */
        public static PrivateAccess aspectOf() {
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("android_telephony_PhoneNumberUtilsEx$PrivateAccess",
                        ajc$initFailureCause);
            }
            return ajc$perSingletonInstance;
        }

        /**
         * False whenever the static initializer threw before or while creating the singleton.
         */
        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        /**
         * Puts the argument into a state array for AjcClosure1 and calls the around advice on the
         * singleton, which gets the result by reflection; the interMethod methods below do the
         * same with their own closures.
         */
        public static int ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(String a) {
            PrivateAccess access = aspectOf();
            Object[] state = {a};
            return access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$1$8377a837(a,
                    new PhoneNumberUtilsEx$PrivateAccess$AjcClosure1(state));
        }

        /**
         * Called from AjcClosure1.run; the value compareLoosely receives comes from the around
         * advice, not from this 0.
         */
        static final int indexOfLastNetworkCharBody(String a) {
            return 0;
        }

        public static boolean ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(String a, int i) {
            PrivateAccess access = aspectOf();
            Object[] state = {a, Conversions.intObject(i)};
            return access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$2$2d88e990(a, i,
                    new PhoneNumberUtilsEx$PrivateAccess$AjcClosure3(state));
        }

        static final boolean matchTrunkPrefixBody(String a, int i) {
            return false;
        }

        public static boolean ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(String b, int i) {
            PrivateAccess access = aspectOf();
            Object[] state = {b, Conversions.intObject(i)};
            return access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$3$96cf83ed(b, i,
                    new PhoneNumberUtilsEx$PrivateAccess$AjcClosure5(state));
        }

        static final boolean matchIntlPrefixAndCCBody(String b, int i) {
            return false;
        }

        public static boolean ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(String a, int i) {
            PrivateAccess access = aspectOf();
            Object[] state = {a, Conversions.intObject(i)};
            return access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$4$e84b5875(a, i,
                    new PhoneNumberUtilsEx$PrivateAccess$AjcClosure7(state));
        }

        static final boolean matchIntlPrefixBody(String a, int i) {
            return false;
        }

        /**
         * Unboxes the int returned by the closure's run, which reads its arguments from the array
         * built here, not from the state given to the closure's constructor. The other proceed
         * methods do the same with boolean results.
         */
        static int ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$1$8377a837proceed(String a,
                AroundClosure closure) throws Throwable {
            return Conversions.intValue(closure.run(new Object[]{a}));
        }

        /**
         * Matches execution of PhoneNumberUtilsEx's indexOfLastNetworkChar and returns
         * PhoneNumberUtils' private method of that name, unboxed from privMethod's result.
         */
        @Around(argNames = "a,ajc$aroundClosure", value = "(execution(private static int PhoneNumberUtilsEx.indexOfLastNetworkChar(String)) && args(a))")
        public int ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$1$8377a837(String a, AroundClosure ajc$aroundClosure) {
            return (Integer) privMethod("indexOfLastNetworkChar", a);
        }

        static boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$2$2d88e990proceed(String a, int i,
                AroundClosure closure) throws Throwable {
            return Conversions.booleanValue(closure.run(new Object[]{a, Conversions.intObject(i)}));
        }

        /**
         * Same pattern for matchTrunkPrefix; the varargs call boxes i and invoke unboxes it again
         * for the int parameter.
         */
        @Around(argNames = "a,i,ajc$aroundClosure", value = "(execution(private static boolean PhoneNumberUtilsEx.matchTrunkPrefix(String, int)) && args(a, i))")
        public boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$2$2d88e990(String a, int i, AroundClosure ajc$aroundClosure) {
            return (Boolean) privMethod("matchTrunkPrefix", a, i);
        }

        static boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$3$96cf83edproceed(String b, int i,
                AroundClosure closure) throws Throwable {
            return Conversions.booleanValue(closure.run(new Object[]{b, Conversions.intObject(i)}));
        }

        @Around(argNames = "b,i,ajc$aroundClosure", value = "(execution(private static boolean PhoneNumberUtilsEx.matchIntlPrefixAndCC(String, int)) && args(b, i))")
        public boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$3$96cf83ed(String b, int i, AroundClosure ajc$aroundClosure) {
            return (Boolean) privMethod("matchIntlPrefixAndCC", b, i);
        }

        static boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$4$e84b5875proceed(String a, int i,
                AroundClosure closure) throws Throwable {
            return Conversions.booleanValue(closure.run(new Object[]{a, Conversions.intObject(i)}));
        }

        @Around(argNames = "a,i,ajc$aroundClosure", value = "(execution(private static boolean PhoneNumberUtilsEx.matchIntlPrefix(String, int)) && args(a, i))")
        public boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$4$e84b5875(String a, int i, AroundClosure ajc$aroundClosure) {
            return (Boolean) privMethod("matchIntlPrefix", a, i);
        }

        static boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$5$441c2a9dproceed(String a,
                String b, AroundClosure closure) throws Throwable {
            return Conversions.booleanValue(closure.run(new Object[]{a, b}));
        }

        /**
         * Replaces the body of PhoneNumberUtils.compareLoosely(String, String) with the
         * three-argument compareLoosely, using the MIN_MATCH read at class init.
         */
        @Around(argNames = "a,b,ajc$aroundClosure", value = "(execution(public boolean PhoneNumberUtils.compareLoosely(String, String)) && args(a, b))")
        public boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$5$441c2a9d(String a, String b, AroundClosure ajc$aroundClosure) {
            return (boolean)compareLoosely(a, b, MIN_MATCH);
        }

        /**
         * Entry point used by compareLoosely. It and the three methods below route through the
         * outer class's ajc$interMethodDispatch2 methods to the ajc$interMethod methods above.
         */
        public static int ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(String a) {
            return PhoneNumberUtilsEx.ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(a);
        }

        public static boolean ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(String a, int i) {
            return PhoneNumberUtilsEx.ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(a, i);
        }

        public static boolean ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(String b, int i) {
            return PhoneNumberUtilsEx.ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(b, i);
        }

        public static boolean ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(String a, int i) {
            return PhoneNumberUtilsEx.ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(a, i);
        }
    }
}
