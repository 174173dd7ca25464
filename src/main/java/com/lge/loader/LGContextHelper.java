/*
 * Wraps an LGContext built from an Android Context and forwards system service lookups by name to
 * it.
 */
package com.lge.loader;

import android.content.Context;

import com.lge.systemservice.core.LGContext;

public class LGContextHelper {
	
	private LGContext mLGContext;
	private static final String TAG = "LGContextHelper";
	
	public LGContextHelper(Context context) {
		mLGContext = new LGContext(context);
	}
	
	public Object getLGSystemService(String name) {
		return mLGContext.getLGSystemService(name);
	}

}
