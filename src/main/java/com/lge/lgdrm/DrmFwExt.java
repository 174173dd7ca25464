package com.lge.lgdrm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lge.media.RingtoneManagerEx;

import java.io.IOException;

public final class DrmFwExt {
	private static final String TAG = "DrmFwExt";

	private DrmFwExt() {
	}

	/**
	 * Call this function to check whether the ringtone is DRM protected content
	 * or not.
	 * 
	 * @param context
	 *            A context.
	 * @param strPath
	 *            The absolute file path of the music file.
	 * @param bSetDrm
	 *            If the argument is true and the checked file is DRM content,
	 *            then the function sets the decryption information.
	 * @param bReset
	 *            If the argument is true and the checked file is DRM content,
	 *            then the function reset decryption information to the DRM
	 *            framework.
	 * @param bCount
	 *            Set this to true if you want to count for the play of the DRM
	 *            file.
	 * @return Result code: 0 - Not DRM content. 1 - DRM content but it
	 *         cannot be played. 2 - DRM content.
	 */
	public static int checkDRMRingtone(Context context, String strPath, boolean bSetDrm, boolean bReset, boolean bCount) {
		// Paths that are not DRM content, including a null path, return 0 before any session is
		// created.
		if (strPath == null || !isDRM(strPath))
			return 0;

		try {
			DrmContentSession session = DrmManager.createContentSession(strPath, context);
			// Action 2 must be supported by the session, or the ringtone is reported as DRM
			// content that cannot be played.
			if (session == null || !session.isActionSupported(2))
				return 1;

			// If both flags are set, the decryption info is set first and then reset. Either call
			// failing returns 1.
			if (bSetDrm && session.setDecryptionInfo(false) != 0)
				return 1;

			if (bReset && session.setDecryptionInfo(true) != 0)
				return 1;

			if (bCount) {
				// The right is consumed only after every earlier check has passed, so a rejected
				// file is never charged a play.
				session.consumeRight(session.getDrmTime(), 0L);
			}

			return 2;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * Call this function to obtain the actual file path of a ringtone. A
	 * settings uri is resolved to the actual default ringtone first.
	 * 
	 * @param context
	 *            A context.
	 * @param ringtoneUri
	 *            The ringtone uri of the music file.
	 * @return The file path corresponding to the ringtone uri, or null.
	 */
	public static String getActualRingtoneUri(Context context, Uri ringtoneUri) {
		if (context == null || ringtoneUri == null) {
			return null;
		}

		String strSchema = ringtoneUri.getScheme();
		// A URI without a scheme, or with a file scheme, is taken as a direct path.
		if (strSchema == null || strSchema.equals(ContentResolver.SCHEME_FILE))
			return ringtoneUri.getPath();

		String strAuthority = ringtoneUri.getAuthority();

		if ("settings".equals(strAuthority)) {
			int type = RingtoneManagerEx.getDefaultType(ringtoneUri);
			Uri actualUri = RingtoneManagerEx.getActualDefaultRingtoneUri(context, type);
			if (actualUri != null) {
				String strActualAuthority = actualUri.getAuthority();
				// Recursion goes on only when the resolved URI is no longer a settings URI, so a
				// default that points back to settings cannot loop.
				if (strActualAuthority == null || !("settings".equals(strActualAuthority))) {
					return getActualRingtoneUri(context, actualUri);
				}
			}
		} else if (strAuthority != null && ("media".equals(strAuthority) || strAuthority.matches("^[0-9]+@media"))) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(ringtoneUri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
				// Exactly one row is required. No match or more than one match returns null.
				if (cursor != null && cursor.getCount() == 1) {
					cursor.moveToFirst();
					return cursor.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return null;
	}

	/**
	 * Call this function to set DataSource from Resource.
	 * 
	 * @param context
	 *            A context.
	 * @param player
	 *            The mediaplayer.
	 */
	public static void setDataSourceFromResource(Context context, MediaPlayer player, int resid) throws IOException {
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
		if (afd != null) {
			// The offset and length are needed because a raw resource sits inside the package
			// file, not in its own file.
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
		}
	}

	/**
	 * Call this function to use in MediaProvider. Set DRM information to set
	 * what the media should be hidden if file is DRM protected.
	 * 
	 * @param context
	 *            A context.
	 * @param qb
	 *            The SQLiteQueryBuilder.
	 * @param appendAND
	 *            True to join the condition to the existing one with AND.
	 */
	public static void setDRMMediaQuery(Context context, SQLiteQueryBuilder qb, boolean appendAND) {
		boolean canAccessDRM = false;

		if (context.checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM") == PackageManager.PERMISSION_GRANTED) {
			canAccessDRM = true;
		}

		if (context.checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM_CNTLIST") == PackageManager.PERMISSION_GRANTED) {
			canAccessDRM = true;
		}

		// Callers without either DRM permission get the OMA DRM MIME types filtered out of their
		// query. appendAND decides whether the filter is joined to an existing condition.
		if (!canAccessDRM) {
			if (appendAND) {
				qb.appendWhere(" AND (mime_type NOT IN('application/vnd.oma.drm.message','application/vnd.oma.drm.content','application/vnd.oma.drm.dcf'))");
			} else {
				qb.appendWhere(" mime_type NOT IN('application/vnd.oma.drm.message','application/vnd.oma.drm.content','application/vnd.oma.drm.dcf')");
			}
		}
	}

	/**
	 * Call this function to check whether the media file is DRM protected
	 * content or not.
	 * 
	 * @param context
	 *            A context.
	 * @param strPath
	 *            The absolute file path of the media file.
	 * @param checkIsImage
	 *            If true, DRM image content is reported as not playable.
	 * @return Result code: 0 - Not DRM content. 1 - DRM content but it
	 *         cannot be played. 2 - DRM content.
	 */
	public static int checkDRMMediaFile(Context context, String strPath, boolean checkIsImage) {
		if (strPath == null || context == null || !isDRM(strPath))
			return 0;

		try {
			// Content type 1 is reported as not playable when checkIsImage is set, before any
			// session is opened.
			if (checkIsImage && 1 == DrmContent.getContentType(strPath))
				return 1;

			DrmContentSession session = DrmManager.createContentSession(strPath, context);
			if (session == null)
				return 1;

			// Right 1 must be valid before the decryption info is set. Either step failing gives
			// 1.
			if (session.judgeRight(1, false) != 0) {
				return 1;
			}

			if (session.setDecryptionInfo(false) != 0)
				return 1;

			return 2;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * Call this function to obtain the embedded album art of a media file.
	 * 
	 * @param context
	 *            A context.
	 * @param strPath
	 *            The absolute file path of the music file.
	 * @return The embedded picture, or null if there is none or it cannot be
	 *         read.
	 */
	public static byte[] getDRMAlbumArt(Context context, String strPath) {
		byte[] bitmap_byte_array = null;
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(strPath);
				bitmap_byte_array = retriever.getEmbeddedPicture();
			} finally {
				retriever.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap_byte_array;
	}

	private static boolean isDRM(String strPath) {
		boolean bRes = false;

		if (DrmManager.isSupportedExtension(2, strPath, null)) {
			int nDrmType = DrmManager.isDRM(strPath);

			// Only DRM type codes from 16 through 12288 count as DRM. Other return values,
			// including 0, are treated as plain files.
			if (nDrmType >= 16 && nDrmType <= 12288)
				bRes = true;
		}

		return bRes;
	}

	/**
	 * Class for MediaFile
	 */
	public static class MediaFile {

		public static class MediaFileType {
			public final int fileType;
			public final String mimeType;

			MediaFileType(int fileType, String mimeType) {
				this.fileType = fileType;
				this.mimeType = mimeType;
			}
		}

		public static MediaFileType getFileTypeFromDrm(String path) {

			MediaFileType mediaFileType = null;
			if (Drm.LGDRM == false)
				return mediaFileType;

			if (!isDRM(path))
				return mediaFileType;

			android.media.MediaFile.MediaFileType orgMediaFileType = android.media.MediaFile.getFileType(path);

			if (orgMediaFileType == null) {
				Log.d(TAG, "getFileTypeFromDrm : mediaType is null");
				return mediaFileType;
			}

			// File types outside 1301 to 1306 return null, even when isDRM has already passed.
			if (orgMediaFileType.fileType < 1301 || orgMediaFileType.fileType > 1306) {
				return mediaFileType;
			}

			int fileType = 0;
			try {

				String strMimetype = DrmContent.getContentInfo(path, 1);
				if (strMimetype != null) {
					fileType = android.media.MediaFile.getFileTypeForMimeType(strMimetype);
				}

				// The MIME type stored in the content is tried first. If the framework does not
				// know it, the stored original file type is used as an extension instead.
				if (fileType != 0) {
					mediaFileType = new MediaFileType(fileType, strMimetype);
				} else {
					int nMediaType = DrmContent.getContentType(path);
					String strOrgFileType = DrmContent.getContentInfo(path, 2);

					if (strOrgFileType == null) {
						return mediaFileType;
					}

					if (nMediaType == 1 || nMediaType == 2 || nMediaType == 3) {
						// The extension is upper-cased and given a leading dot, so the framework
						// can resolve it through its lookup by path.
						strOrgFileType = strOrgFileType.toUpperCase();
						android.media.MediaFile.MediaFileType nt = android.media.MediaFile.getFileType("." + strOrgFileType);
						if (nt != null) {
							mediaFileType = new MediaFileType(nt.fileType, nt.mimeType);
						}
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			return mediaFileType;
		}
	}

}
