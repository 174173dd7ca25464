/*
 * Helpers for AidGroup: reading its description through ApduServiceInfoEx.field, and building a
 * group from a category, a description and a list of AIDs.
 */
package android.nfc.cardemulation;

import java.util.List;

public class AidGroupEx {

	private static final boolean DBG = false;

	private static final String TAG = "AidGroupEx";

	public static String getDescription(AidGroup aidGroup) {
		return ApduServiceInfoEx.field(aidGroup, "mDescription");
	}

	public static AidGroup newAidGroup(List<String> aids, String aidCategory,
			String description) {
		AidGroup retValue = new AidGroup(aidCategory, description);
		// AIDs are added after construction through the list that getAids returns.
		retValue.getAids().addAll(aids);
		return retValue;
	}
}
