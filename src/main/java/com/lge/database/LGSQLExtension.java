/*
 * Declares three compile-time feature flags for SQL extensions, all set true.
 */
package com.lge.database;

public class LGSQLExtension {
	public static final boolean LG_EXTSQLAPI_REGEXP = true;
	public static final boolean LG_EXTSQLAPI_LGLIKE = true;
	public static final boolean LG_EXTSQLAPI_WALSIZE = true;
}
