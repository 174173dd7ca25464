/*
 * Extracts panorama and spherical-video metadata from an XMP text string into a tag-to-value map,
 * then answers lookups from that map. The constructor checks the type, stores the text and runs
 * loadAttributes once. loadAttributes reads entries written as elements under the prefix for the
 * type. Only if no opening element with that prefix occurs anywhere in the text does it fall back
 * to parseEquivalentRDF, which reads entries written as attributes. Both parsers pass each pair
 * through setAttribute, which trims and stores it, and both set isVR once any pair is parsed.
 */
package com.lge.media;

import java.io.IOException;
import java.util.HashMap;

public class XmpInterface {
   /**
    * True once at least one tag/value pair has been parsed, even a pair whose value is empty;
    * stays false if nothing matched.
    */
   private boolean isVR;
   /**
    * Keyed by the trimmed tag name without its namespace prefix; a tag parsed twice keeps the
    * value parsed last.
    */
   private HashMap<String, String> mAttributes;
   private String mAttrStr;
   private int mType;
   /**
    * Tag names as they appear after the namespace prefix, usable as keys for the getters.
    */
   public static final String TAG_CAPTURE_SOFTWARE = "CaptureSoftware";
   public static final String TAG_CROPPED_AREA_IMAGE_HEIGHT_PIXELS = "CroppedAreaImageHeightPixels";
   public static final String TAG_CROPPED_AREA_IMAGE_WIDTH_PIXELS = "CroppedAreaImageWidthPixels";
   public static final String TAG_CROPPED_AREA_LEFT_PIXELS = "CroppedAreaLeftPixels";
   public static final String TAG_CROPPED_AREA_TOP_PIXELS = "CroppedAreaTopPixels";
   public static final String TAG_EXPOSURE_LOCK_USED = "ExposureLockUsed";
   public static final String TAG_FIRST_PHOTO_DATE = "FirstPhotoDate";
   public static final String TAG_FULL_PANO_HEIGHT_PIXELS = "FullPanoHeightPixels";
   public static final String TAG_FULL_PANO_WIDTH_PIXELS = "FullPanoWidthPixels";
   public static final String TAG_INITIAL_CAMERA_DOLLY = "InitialCameraDolly";
   public static final String TAG_INITIAL_HORIZONTAL_FOV_DEGREES = "InitialHorizontalFOVDegrees";
   public static final String TAG_INITIAL_VIEW_HEADING_DEGREES = "InitialViewHeadingDegrees";
   public static final String TAG_INITIAL_VIEW_PITCH_DEGREES = "InitialViewPitchDegrees";
   public static final String TAG_INITIAL_VIEW_ROLL_DEGREES = "InitialViewRollDegrees";
   public static final String TAG_LAST_PHOTO_DATE = "LastPhotoDate";
   public static final String TAG_POSE_HEADING_DEGREES = "PoseHeadingDegrees";
   public static final String TAG_POSE_PITCH_DEGREES = "PosePitchDegrees";
   public static final String TAG_POSE_ROLL_DEGREES = "PoseRollDegrees";
   public static final String TAG_PROJECTION_TYPE = "ProjectionType";
   public static final String TAG_SOURCE_COUNT = "SourceCount";
   public static final String TAG_SOURCE_PHOTOS_COUNT = "SourcePhotosCount";
   public static final String TAG_SPHERICAL = "Spherical";
   public static final String TAG_STEREO_MODE = "StereoMode";
   public static final String TAG_STICHING_SOFTWARE = "StitchingSoftware";
   public static final String TAG_STITCHED = "Stitched";
   public static final String TAG_TIMESTAMP = "Timestamp";
   public static final String TAG_USE_PANORAMA_VIEWER = "UsePanoramaViewer";
   /**
    * The constructor accepts only these two values: 1 selects the GPano prefix, 3 the GSpherical
    * prefix.
    */
   public static final int TYPE_IMAGE = 1;
   public static final int TYPE_VIDEO = 3;

   public XmpInterface(String attrStr, int type) throws IOException {
      // isVR is reset first; a null string or any type other than 1 or 3 then throws
      // IllegalArgumentException before any parsing happens.
      this.isVR = false;
      if (attrStr == null) {
         throw new IllegalArgumentException("attrStr cannot be null");
      } else if (type == TYPE_IMAGE || type == TYPE_VIDEO) {
         this.mAttrStr = attrStr;
         this.mType = type;
         this.loadAttributes();
      } else {
         throw new IllegalArgumentException("type must be 1 or 3");
      }
   }

   public String getAttribute(String tag) {
      // Returns null when the tag was never parsed.
      return this.mAttributes.get(tag);
   }

   public int getAttributeInt(String tag, int defaultValue) {
      String value = this.mAttributes.get(tag);
      int result = defaultValue;
      if (value != null) {
         try {
            // Stored values are already trimmed, so " 12 " gives 12, while "12.5" or "abc" throws
            // and leaves defaultValue.
            result = Integer.valueOf(value);
         } catch (NumberFormatException e) {
         }
      }

      return result;
   }

   public double getAttributeDouble(String tag, double defaultValue) {
      String value = this.mAttributes.get(tag);
      double result = defaultValue;
      if (value != null) {
         try {
            // Values such as "90.0" or "-1.5e2" parse; anything else keeps defaultValue.
            result = Double.parseDouble(value);
         } catch (NumberFormatException e) {
         }
      }

      return result;
   }

   private void setAttribute(String tag, String value) {
      if (tag != null && value != null) {
         // Trimming makes an element written as "<GPano: Tag >" store under "Tag".
         this.mAttributes.put(tag.trim(), value.trim());
      }

   }

   public boolean isVR() {
      return this.isVR;
   }

   // Parses attributes written in RDF attribute form, e.g. GPano:Name="value"
   private void parseEquivalentRDF(int type) {
      int ptr = 0;
      String seq = "=";
      String q = "\"";
      String m;
      // Any type other than 1 gets the GSpherical prefix here, matching the element parser's
      // choice.
      if (type == TYPE_IMAGE) {
         m = "GPano:";
      } else {
         m = "GSpherical:";
      }

      while(true) {
         // Each pass finds the next prefix, takes the tag up to the next '=', then the value
         // between the next two double quotes: GPano:ProjectionType="equirectangular" gives tag
         // ProjectionType and value equirectangular. A missing piece ends the scan, and pairs
         // already stored are kept.
         int begin = this.mAttrStr.indexOf(m, ptr);
         if (begin == -1) {
            return;
         }

         ptr = begin + m.length();
         int end = this.mAttrStr.indexOf(seq, ptr);
         if (end == -1) {
            return;
         }

         String tag = this.mAttrStr.substring(ptr, end);
         begin = this.mAttrStr.indexOf(q, end);
         if (begin == -1) {
            return;
         }

         ptr = begin + 1;
         end = this.mAttrStr.indexOf(q, ptr);
         if (end == -1) {
            return;
         }

         String value = this.mAttrStr.substring(ptr, end);
         this.setAttribute(tag, value);
         this.isVR |= true;
      }
   }

   // Parses attributes written as elements, e.g. <GPano:Name>value</GPano:Name>
   private void loadAttributes() throws IOException {
      this.mAttributes = new HashMap<>();
      int ptr = 0;
      String seq;
      String m;
      if (this.mType == TYPE_VIDEO) {
         m = "<GSpherical:";
         seq = "</GSpherical:";
      } else {
         m = "<GPano:";
         seq = "</GPano:";
      }

      String g = ">";
      // Element form wins: the attribute-form fallback runs only when no opening element with the
      // prefix appears at all.
      if (this.mAttrStr.indexOf(m) != -1) {
         while(true) {
            // Each pass takes the tag from the prefix to the next '>' and the value from there to
            // the next closing prefix: <GPano:FullPanoWidthPixels>8192</GPano:FullPanoWidthPixels>
            // gives FullPanoWidthPixels and 8192. A closing element starts with "</", so it never
            // matches the opening prefix on the next search.
            int begin = this.mAttrStr.indexOf(m, ptr);
            if (begin == -1) {
               break;
            }

            ptr = begin + m.length();
            int end = this.mAttrStr.indexOf(g, ptr);
            if (end == -1) {
               break;
            }

            // Everything up to '>' becomes the tag, so any attributes written inside the opening
            // element stay part of the key.
            String tag = this.mAttrStr.substring(ptr, end);
            ptr = end + 1;
            end = this.mAttrStr.indexOf(seq, ptr);
            if (end == -1) {
               break;
            }

            String value = this.mAttrStr.substring(ptr, end);
            this.setAttribute(tag, value);
            this.isVR |= true;
         }
      } else {
         this.parseEquivalentRDF(this.mType);
      }

   }
}
