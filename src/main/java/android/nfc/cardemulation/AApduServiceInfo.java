/*
 * Attaches three extra values to each ApduServiceInfo (a banner bitmap, a banner hash string and a
 * static-service flag), keeps them in a weak identity map and carries them through Parcels. The
 * before advice on writeToParcel writes them ahead of the normal fields, and the around advice on
 * createFromParcel reads them in the same order before letting the normal read run, then stores
 * them on the new object. Other advice builds a banner drawable from the stored bitmap when
 * loadBanner finds none, and answers ApduServiceInfoEx getters and setters straight from the map.
 */
package android.nfc.cardemulation;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.util.Log;

import com.lge.telephony.WeakIdentityMap;

import java.io.ByteArrayOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * One instance serves every join point; it is created during class initialisation and handed out
 * by aspectOf.
 */
@Aspect
public class AApduServiceInfo {

	private static boolean DBG = false;

	private static String TAG = "AApduServiceInfo.aj";

	public static AApduServiceInfo ajc$perSingletonInstance = null;

	/**
	 * Holds whatever postClinit threw, so that aspectOf can attach it as the cause when no
	 * instance exists.
	 */
	private static Throwable ajc$initFailureCause;

	static {
		// A failure here is caught rather than failing class loading, so the instance stays null
		// and hasAspect returns false.
		try {
			postClinit();
		} catch (java.lang.Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	public static boolean ajc$inlineAccessFieldGet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_AApduServiceInfo$DBG() {
		return DBG;
	}

	public static String ajc$inlineAccessFieldGet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_AApduServiceInfo$TAG() {
		return TAG;
	}

	/**
	 * Reads the service's ResolveInfo, which loadBanner needs to find the owning application's
	 * resources.
	 */
	public static ResolveInfo ajc$inlineAccessFieldGet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mService(ApduServiceInfo apduServiceInfo) {
		return ApduServiceInfoEx.field(apduServiceInfo, "mService");
	}

	public static void ajc$inlineAccessFieldSet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_AApduServiceInfo$DBG(boolean DBG) {
		AApduServiceInfo.DBG = DBG;
	}

	public static void ajc$inlineAccessFieldSet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_AApduServiceInfo$TAG(String TAG) {
		AApduServiceInfo.TAG = TAG;
	}

	public static void ajc$inlineAccessFieldSet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mService(ApduServiceInfo apduServiceInfo,
			ResolveInfo service) {
		// mService is reached by reflection, so any lookup or access failure surfaces as an
		// IllegalStateException wrapping the cause.
		try {
			java.lang.reflect.Field f = ApduServiceInfo.class.getDeclaredField("mService");
			f.setAccessible(true);
			f.set(apduServiceInfo, service);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new AApduServiceInfo();
	}

	public static AApduServiceInfo aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException(
					"android_nfc_cardemulation_AApduServiceInfo",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	// 下面是导入属性

	static public void ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(ApduServiceInfo info) {
		// Each init method puts one added value back to its starting value through the set
		// dispatcher, which also creates the map entry if it is missing.
		ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info, null);
	}

	static public void ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(ApduServiceInfo info) {
		ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info, "");
	}

	static public void ajc$interFieldInit$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(ApduServiceInfo info) {
		ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info, false);
	}

	@Before(argNames = "info,dest,flags", value = "(execution(void ApduServiceInfo.writeToParcel(Parcel,int)) && (args(dest,flags) && target(info)))")
	public void ajc$before$android_nfc_cardemulation_AApduServiceInfo$1$c66078ad(ApduServiceInfo info, Parcel dest,
			int flags, JoinPoint jp) {

		// Layout written here, which the createFromParcel advice must read in the same order: an
		// int marker (1 or 0), then only if it is 1 the PNG length and bytes, then the hash
		// string, then the flag as 1 or 0.
		dest.writeInt(ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info) != null ? 1 : 0);
		if (ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info) != null) {
			// 将图片变成byte数组进行传输
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect.
			ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info).compress(
					Bitmap.CompressFormat.PNG, 100, baos);
			byte[] imgBuffer = baos.toByteArray();
			// The length goes first because readByteArray on the reading side fills an array that
			// must already have exactly this size; writeByteArray also writes its own length, so
			// two lengths precede the bytes.
			dest.writeInt(imgBuffer.length);
			dest.writeByteArray(imgBuffer);
		}
		dest.writeString(ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info));
		dest.writeInt(ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info) ? 1 : 0);

	}

	static ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$2$18865128proceed(Parcel source,
			AroundClosure closure) throws Throwable {
		return (ApduServiceInfo) closure.run(new Object[]{source});
	}

	@Around(argNames = "source,ajc$aroundClosure", value = "(execution(* *.createFromParcel(..)) && (args(source) && within(ApduServiceInfo+)))")
	public ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$2$18865128(Parcel source,
			AroundClosure ajc$aroundClosure, JoinPoint jp) {
		try {
			// These reads come before proceeding because the before advice wrote the values ahead
			// of the normal fields, so the Parcel position must be past them when the normal read
			// starts.
			boolean bHasBannerImage = source.readInt() != 0;
			Bitmap bannerBitmap = null;
			if (bHasBannerImage) {
				// 将字节数组转换为ImageView可调用的Bitmap对象
				int imgBufferLength = source.readInt();
				// Rejects a negative or oversized length before allocating; for example, a length
				// of 5000 with 300 bytes left throws instead of allocating 5000 bytes.
				if (imgBufferLength < 0 || imgBufferLength > source.dataAvail()) {
					throw new BadParcelableException("Invalid banner image length: " + imgBufferLength);
				}
				byte[] imgBuffer = new byte[imgBufferLength];
				source.readByteArray(imgBuffer);
				// If the bytes don't decode, decodeByteArray gives null and the object ends up
				// with no banner bitmap.
				bannerBitmap = BitmapFactory.decodeByteArray(imgBuffer, 0,
						imgBuffer.length);
			}
			String bannerHashCode = source.readString();
			boolean isStaticService = source.readInt() != 0;
			// 执行下文
			ApduServiceInfo retValue = ajc$around$android_nfc_cardemulation_AApduServiceInfo$2$18865128proceed(source,
					ajc$aroundClosure);
			// 设置我们导入的属性
			setBitmapBanner(retValue, bannerBitmap);
			setBannerHashCode(retValue, bannerHashCode);
			setStaticService(retValue, isStaticService);

			return retValue;
		} catch (Throwable t) {
			// Any failure, including the BadParcelableException above, is rethrown as it is,
			// without wrapping.
			throw rethrow(t);
		}

	}

	static Drawable ajc$around$android_nfc_cardemulation_AApduServiceInfo$3$3bc0a089proceed(ApduServiceInfo info,
			PackageManager pm, AroundClosure closure) throws Throwable {
		return (Drawable) closure.run(new Object[]{info, pm});
	}

	@Around(argNames = "info,pm,ajc$aroundClosure", value = "(execution(* ApduServiceInfo.loadBanner(PackageManager)) && (target(info) && args(pm)))")
	public Drawable ajc$around$android_nfc_cardemulation_AApduServiceInfo$3$3bc0a089(ApduServiceInfo info, PackageManager pm,
			AroundClosure ajc$aroundClosure, JoinPoint jp) {
		try {
			// The normal loadBanner runs first; the stored bitmap is used only when that returns
			// null and a bitmap was carried in.
			Drawable retDrawable = ajc$around$android_nfc_cardemulation_AApduServiceInfo$3$3bc0a089proceed(info, pm,
					ajc$aroundClosure);

			if (retDrawable == null
					&& ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info) != null) {
				// 需要得到这个API的Resources 包名，才能加载
				PackageManager packageManager = pm;
				try {
					// Building the drawable with the owning application's Resources gives it that
					// package's display density; if the package is not found, the error is logged
					// and null is returned.
					Resources resources = packageManager
							.getResourcesForApplication(ajc$inlineAccessFieldGet$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mService(info).serviceInfo.applicationInfo);
					retDrawable = new BitmapDrawable(resources,
							ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info));
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("AApduServiceInfo.aj", "Could not bitmap banner.");
					retDrawable = null;
				}
			}

			return retDrawable;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	static Bitmap ajc$around$android_nfc_cardemulation_AApduServiceInfo$4$9693800cproceed(ApduServiceInfo info,
			AroundClosure closure) throws Throwable {
		return (Bitmap) closure.run(new Object[]{info});
	}

	@Around(value = "(execution(Bitmap ApduServiceInfoEx.loadBitmapBanner(ApduServiceInfo)) && args(info))", argNames = "info,ajc$aroundClosure")
	public Bitmap ajc$around$android_nfc_cardemulation_AApduServiceInfo$4$9693800c(ApduServiceInfo info,
			AroundClosure ajc$aroundClosure, JoinPoint jp) {
		// The ApduServiceInfoEx body never runs; the answer comes from the map, and a null info
		// gives null.
		if (info == null) {
			return null;
		} else {
			return ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info);
		}
	}

	static String ajc$around$android_nfc_cardemulation_AApduServiceInfo$5$9d93e510proceed(ApduServiceInfo info,
			AroundClosure closure) throws Throwable {
		return (String) closure.run(new Object[]{info});
	}

	@Around(value = "(execution(String ApduServiceInfoEx.getBannerHashCode(ApduServiceInfo)) && args(info))", argNames = "info,ajc$aroundClosure")
	public String ajc$around$android_nfc_cardemulation_AApduServiceInfo$5$9d93e510(ApduServiceInfo info,
			AroundClosure ajc$aroundClosure, JoinPoint jp) {
		if (info == null) {
			return null;
		} else {
			return ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info);
		}
	}

	static boolean ajc$around$android_nfc_cardemulation_AApduServiceInfo$6$6c50bde9proceed(ApduServiceInfo info,
			AroundClosure closure) throws Throwable {
		return Conversions.booleanValue(closure.run(new Object[]{info}));
	}

	@Around(value = "(execution(boolean ApduServiceInfoEx.isStaticService(ApduServiceInfo)) && args(info))", argNames = "info,ajc$aroundClosure")
	public boolean ajc$around$android_nfc_cardemulation_AApduServiceInfo$6$6c50bde9(ApduServiceInfo info,
			AroundClosure ajc$aroundClosure, JoinPoint jp) {
		// Same pattern, except that a null info gives false.
		if (info == null) {
			return false;
		} else {
			return ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info);
		}
	}

	static ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$7$abaf528eproceed(ApduServiceInfo info,
			Bitmap bitmap, AroundClosure closure) throws Throwable {
		return (ApduServiceInfo) closure.run(new Object[]{info, bitmap});
	}

	@Around(value = "(execution(ApduServiceInfo ApduServiceInfoEx.setBitmapBanner(ApduServiceInfo,Bitmap)) && args(info,bitmap))", argNames = "info,bitmap,ajc$aroundClosure")
	public ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$7$abaf528e(ApduServiceInfo info,
			Bitmap bitmap, AroundClosure ajc$aroundClosure, JoinPoint jp) {
		// Setter advice likewise skips the original body and goes through the static setters,
		// returning the same instance so calls can be chained.
		if (info == null) {
			return null;
		} else {
			return setBitmapBanner(info, bitmap);
		}
	}

	static ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$8$b55f820cproceed(ApduServiceInfo info,
			String hashcode, AroundClosure closure) throws Throwable {
		return (ApduServiceInfo) closure.run(new Object[]{info, hashcode});
	}

	@Around(value = "(execution(ApduServiceInfo ApduServiceInfoEx.setBannerHashCode(ApduServiceInfo,String)) && args(info,hashcode))", argNames = "info,hashcode,ajc$aroundClosure")
	public ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$8$b55f820c(ApduServiceInfo info,
			String hashcode, AroundClosure ajc$aroundClosure, JoinPoint jp) {
		if (info == null) {
			return null;
		} else {
			return setBannerHashCode(info, hashcode);
		}
	}

	static ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$9$580ca677proceed(ApduServiceInfo info,
			boolean isStaticService, AroundClosure closure) throws Throwable {
		return (ApduServiceInfo) closure.run(new Object[]{info, Conversions.booleanObject(isStaticService)});
	}

	@Around(value = "(execution(ApduServiceInfo ApduServiceInfoEx.setStaticService(ApduServiceInfo,boolean)) && args(info,isStaticService))", argNames = "info,isStaticService,ajc$aroundClosure")
	public ApduServiceInfo ajc$around$android_nfc_cardemulation_AApduServiceInfo$9$580ca677(ApduServiceInfo info,
			boolean isStaticService, AroundClosure ajc$aroundClosure, JoinPoint jp) {
		if (info == null) {
			return null;
		} else {
			return setStaticService(info, isStaticService);
		}
	}

	public static ApduServiceInfo setBitmapBanner(ApduServiceInfo info,
			Bitmap bitmap) {
		// Stores the bitmap and returns the same info; the createFromParcel advice and the setter
		// advice both call it.
		if (info == null) {
			return null;
		} else {
			ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info, bitmap);
			return info;
		}
	}

	public static ApduServiceInfo setBannerHashCode(ApduServiceInfo info,
			String hashcode) {
		if (info == null) {
			return null;
		} else {
			ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info, hashcode);
			return info;
		}
	}

	public static ApduServiceInfo setStaticService(ApduServiceInfo info,
			boolean isStaticService) {
		if (info == null) {
			return null;
		} else {
			ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info, isStaticService);
			return info;
		}
	}

	public static String ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(ApduServiceInfo info) {
		// Every getter goes through extra, so even a read creates an empty entry for an instance
		// not seen before.
		return extra(info).mBannerHashCode;
	}

	public static Bitmap ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(ApduServiceInfo info) {
		return extra(info).mBannerResourceBitmap;
	}

	public static boolean ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(ApduServiceInfo info) {
		return extra(info).mIsStaticService;
	}

	public static void ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(ApduServiceInfo info,
			String hashcode) {
		extra(info).mBannerHashCode = hashcode;
	}

	public static void ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(ApduServiceInfo info,
			Bitmap bitmap) {
		extra(info).mBannerResourceBitmap = bitmap;
	}

	public static void ajc$interFieldSetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(ApduServiceInfo info,
			boolean isStaticService) {
		extra(info).mIsStaticService = isStaticService;
	}

	// The fields this aspect adds to ApduServiceInfo, kept per instance (equals() compares only the
	// component, so the map goes by identity), and weakly, so they go when the instance goes
	private static final class Extra {
		Bitmap mBannerResourceBitmap;
		/**
		 * The hash defaults to an empty string rather than null, the bitmap to null and the flag
		 * to false.
		 */
		String mBannerHashCode = "";
		boolean mIsStaticService;
	}

	/**
	 * Shared by every accessor and reached only through extra, which serialises access to it.
	 */
	private static final WeakIdentityMap<ApduServiceInfo, Extra> sExtras = new WeakIdentityMap<>();

	/**
	 * Synchronized so two threads touching the same new instance can't each create and store an
	 * Extra and lose one set of writes.
	 */
	private static synchronized Extra extra(ApduServiceInfo info) {
		Extra extra = sExtras.get(info);
		if (extra == null) {
			extra = new Extra();
			sExtras.put(info, extra);
		}
		return extra;
	}

	// Rethrows any Throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the original Throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}
}
