/*
 * Java-side entry point to a native firmware update library: validating, preparing and applying an
 * update package, reading and clearing stored results, and deleting package files. Each operation
 * forwards to a static method of Native, so the first call also loads that class and its native
 * library. Before an update is applied, the device's default locale is mapped to a numeric UI
 * language code, which is sent along with an option bit mask. Progress callbacks are registered
 * through SetCallback and stored in a static field of Native that is shared by every instance.
 */
package com.lge.fota;

import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * Interface for Dmc.
 */
public class DmcFotaInerface {
    private final static String TAG = "LGE_FOTA";
    
    /**
     * Package locations tried in order by PrepareUpdate when no explicit path was set, and deleted
     * by RemovePackage.
     */
    private static final String m_DefaultPackagePath = "/cache/fota/dlpkgfile";
    
    private static final String m_UserDataPackagePath = "/data/fota/dlpkgfile";
    
    /**
     * Null until SetPackagePath is called; while it is null, PrepareUpdate falls back to the two
     * fixed paths.
     */
    private String m_PackagePath = null;
    
    /**
     * Numeric language codes sent to Native.DoUpdate. GetLanguage picks one from the default
     * locale and falls back to 0.
     */
    static final int UI_LANG_ENGLISH                    = 0;
    static final int UI_LANG_BULGARIAN                    = 1;
    static final int UI_LANG_BOSNIAN                    = 2;
    static final int UI_LANG_CROATIAN                    = 3;
    static final int UI_LANG_CZECH                        = 4;
    static final int UI_LANG_DANISH                        = 5;
    static final int UI_LANG_DUTCH                        = 6;
    static final int UI_LANG_FINNISH                    = 7;
    static final int UI_LANG_FRENCH                        = 8;
    static final int UI_LANG_GERMAN                        = 9;
    static final int UI_LANG_GREEK                        = 10;
    static final int UI_LANG_HUNGARIAN                    = 11;
    static final int UI_LANG_ICELANDIC                    = 12;
    static final int UI_LANG_ITALIAN                    = 13;
    static final int UI_LANG_MACEDONIAN                    = 14;
    static final int UI_LANG_NORWEGIAN                    = 15;
    static final int UI_LANG_POLISH                        = 16;
    static final int UI_LANG_PORTUGUESE                    = 17;
    static final int UI_LANG_PORTUGUESE_BR                = 18;
    static final int UI_LANG_ROMANIAN                    = 19;
    static final int UI_LANG_SERBIAN                    = 20;
    static final int UI_LANG_SLOVAK                        = 21;
    static final int UI_LANG_SLOVENIAN                    = 22;
    static final int UI_LANG_SPANISH                    = 23;
    static final int UI_LANG_SWEDISH                    = 24;
    static final int UI_LANG_TURKISH                    = 25;
    static final int UI_LANG_ESTONIAN                    = 26;
    static final int UI_LANG_LATVIAN                    = 27;
    static final int UI_LANG_LITHUANIAN                    = 28;
    static final int UI_LANG_CATALAN                    = 29;
    static final int UI_LANG_GALLEGO                    = 30;
    static final int UI_LANG_EUSKERA                    = 31;
    static final int UI_LANG_KAZAKH                        = 32;
    static final int UI_LANG_RUSSIAN                    = 33;
    static final int UI_LANG_UKRAINIAN                    = 34;
    static final int UI_LANG_UZBEK                        = 35;
    static final int UI_LANG_GEORGIAN                    = 36;
    static final int UI_LANG_AZERBAIJANI                 = 37;
    static final int UI_LANG_ARMENIAN                    = 38;
    static final int UI_LANG_ARABIC                        = 39;
    static final int UI_LANG_FARSI                        = 40;
    static final int UI_LANG_HEBREW                        = 41;
    static final int UI_LANG_URDU                        = 42;
    static final int UI_LANG_KURDISH                    = 43;
    static final int UI_LANG_SWAHILI                    = 44;
    static final int UI_LANG_AMHARIC                     = 45;
    static final int UI_LANG_HINDI                        = 46;
    static final int UI_LANG_INDONESIAN                    = 47;
    static final int UI_LANG_JAPANESE                    = 48;
    static final int UI_LANG_KOREAN                        = 49;
    static final int UI_LANG_MALAY                        = 50;
    static final int UI_LANG_THAI                        = 51;
    static final int UI_LANG_VIETNAMESE                    = 52;
    static final int UI_LANG_BURMESE                    = 53;
    static final int UI_LANG_KHMER                        = 54;
    static final int UI_LANG_SIMPLIFIEDCHINESE            = 55;
    static final int UI_LANG_TRADITIONALCHINESE            = 56;
    static final int UI_LANG_BENGALI                    = 57;
    static final int UI_LANG_GUJARATI                    = 58;
    static final int UI_LANG_KANNADA                    = 59;
    static final int UI_LANG_MALAYALAM                    = 60;
    static final int UI_LANG_MARATHI                    = 61;
    static final int UI_LANG_PUNJABI                    = 62;
    static final int UI_LANG_TAMIL                        = 63;
    static final int UI_LANG_TELUGU                        = 64;
    static final int UI_LANG_ASSAMESE                    = 65;
    static final int UI_LANG_ORIYA                        = 66;
    static final int UI_LANG_NEPALI                        = 67;
    static final int UI_LANG_SINHALA                    = 68;
    
    /**
     * Option bits for Native.DoUpdate, each in its own hex digit so they can be combined with
     * bitwise OR; DoUpdate itself sends 0, with no bit set.
     */
    static final int FOTA_TEST_MODE_NONE                = 0x00000000;
    static final int FOTA_TEST_MODE_SAVE_LOG            = 0x00000001;
    static final int FOTA_TEST_MODE_SAVE_USD            = 0x00000010;
    static final int FOTA_TEST_MODE_PRINT_LOG            = 0x00000100;
    static final int FOTA_TEST_MODE_DISPLAY_LOG            = 0x00001000;
    static final int FOTA_TEST_MODE_VERIFY_TARGET        = 0x00010000;
    static final int FOTA_TEST_MODE_DEBUG_MODE            = 0x00100000;

    
    /**
     * Passes 0 for both native arguments and returns the native result unchanged.
     */
    public int ReadUsd()
    {
        return Native.GetUsd(0,0);
    }
    
    public int ClearUsd()
    {
        return Native.ClearUsd();
    }
    
    public int Validation()
    {
        return Native.ValidatePackage();
    }
    
    /**
     * Same pattern as ReadUsd, with a single 0 argument.
     */
    public int GetResult()
    {
        return Native.GetResult(0);
    }
    
    /**
     * Deletes the downloaded package from both locations plus a map file, skipping any that do not
     * exist. Delete results are not checked, so 0 is returned whether or not each deletion
     * succeeds.
     */
    public int RemovePackage()
    {
         File target = new File(m_DefaultPackagePath);
          // This first path is logged whether or not the file exists; the other two are logged
          // only when present.
          Log.d(TAG, "RemovePackage : " + target);
         
         if(target.exists())
         {
             target.delete();
         }
        
         target = new File(m_UserDataPackagePath);
         if(target.exists())
         {
             Log.d(TAG, "RemovePackage : " + target);
             target.delete();
         }
         
         target = new File("/cache/fota/package.map");
         if(target.exists())
         {
             Log.d(TAG, "RemovePackage : " + target);
             target.delete();
         }
        
        return 0;
    } 
    
    public int PrepareUpdate()
    {
        // With no explicit path, the default path is prepared first, and the user-data path only
        // when that call returns 0. For example, a first result of 3 is returned without trying
        // the second path, while a first result of 0 yields whatever the second call returns.
        if(m_PackagePath == null)
        {
            int returnValue = Native.PrepareUpdate(m_DefaultPackagePath);
            
            if(returnValue == 0)
            {
                returnValue = Native.PrepareUpdate(m_UserDataPackagePath);
            }
            
            return returnValue;
            
        }
        else
        {
            // An explicit path replaces both defaults and is tried alone.
            return Native.PrepareUpdate(m_PackagePath);
        }
    }
    
    public int DoUpdate()
    {
        // The language is read from the locale at call time, so a locale change between calls
        // changes the code sent.
        int language = this.GetLanguage();
        // Option 0 sets none of the FOTA_TEST_MODE bits.
        int option = 0;
        
        Log.d(TAG, "DoUpdate - language : "+language+", Option : "+option);
        
        return Native.DoUpdate(language, option);
    }
    
      public int DoDebugModeUpdate()
    {
        int language = this.GetLanguage();
        int option = 0;
        
        // Only the debug-mode bit, 0x00100000, is sent; it replaces the initial 0 rather than
        // being added to other bits.
        option = FOTA_TEST_MODE_DEBUG_MODE;
        
        Log.d(TAG, "DoUpdate - language : "+language+", Option : "+option);
        
        return Native.DoUpdate(language, option);
    }
    
    public int DoTargetValidation()
    {
        int language = this.GetLanguage();
        int option = 0;
        
        // This log line omits the option value, unlike the two update methods.
        Log.d(TAG, "DoTargetValidation - language : "+language);
        
        option = 0;
        // Target validation uses the same native DoUpdate entry point, told apart only by the
        // verify-target bit, 0x00010000.
        option |= FOTA_TEST_MODE_VERIFY_TARGET;
        
        return Native.DoUpdate(language, option);
    }
    
    /**
     * The callback is stored statically in Native, so the last one set on any instance receives
     * Progress calls for all of them until RemoveCallback clears it.
     */
    public void SetCallback(DmcFotaNativeInterface pNativeInterface)
    {
         Native.SetCallback(pNativeInterface);
    }
    
    public void RemoveCallback()
    {
         Native.RemoveCallback();
    }
    
    /**
     * Passing null restores the search of the two default paths in PrepareUpdate.
     */
    public void SetPackagePath(String cPackagePath)
    {
        m_PackagePath = cPackagePath;
    }
    
    /**
     * Maps the default locale to a UI_LANG code through a run of independent ifs with no else.
     * Language codes are compared exactly, so at most one branch matches, and any unlisted
     * language keeps the English default.
     */
    private int GetLanguage()
    {            
        int iLanguage =        UI_LANG_ENGLISH;
        String cLanguage = Locale.getDefault().getLanguage();
        // Locale.toString joins language and country, for example pt_BR, and is used only to tell
        // Portuguese and Chinese variants apart.
        String cCountryCode = Locale.getDefault().toString();
        
        Log.d(TAG, "Language : "+cLanguage);
        Log.d(TAG, "CountryCode : "+cCountryCode);
        
        if(cLanguage.compareTo("en")            == 0)    {iLanguage =   UI_LANG_ENGLISH;}    
        if(cLanguage.compareTo("bg")            == 0)    {iLanguage =   UI_LANG_BULGARIAN;}
        if(cLanguage.compareTo("bs")            == 0)    {iLanguage =   UI_LANG_BOSNIAN;}
        if(cLanguage.compareTo("hr")            == 0)    {iLanguage =   UI_LANG_CROATIAN;}
        if(cLanguage.compareTo("cs")            == 0)    {iLanguage =   UI_LANG_CZECH;}
        if(cLanguage.compareTo("da")            == 0)    {iLanguage =   UI_LANG_DANISH;}
        if(cLanguage.compareTo("nl")            == 0)    {iLanguage =   UI_LANG_DUTCH;}
        if(cLanguage.compareTo("fi")            == 0)    {iLanguage =   UI_LANG_FINNISH;}
        if(cLanguage.compareTo("fr")            == 0)    {iLanguage =   UI_LANG_FRENCH;}
        if(cLanguage.compareTo("de")            == 0)    {iLanguage =   UI_LANG_GERMAN;}
        if(cLanguage.compareTo("el")            == 0)    {iLanguage =   UI_LANG_GREEK;}
        if(cLanguage.compareTo("hu")            == 0)    {iLanguage =   UI_LANG_HUNGARIAN;}
        if(cLanguage.compareTo("is")            == 0)    {iLanguage =   UI_LANG_ICELANDIC;}
        if(cLanguage.compareTo("it")            == 0)    {iLanguage =   UI_LANG_ITALIAN;}
        if(cLanguage.compareTo("mk")            == 0)    {iLanguage =   UI_LANG_MACEDONIAN;}
        if(cLanguage.compareTo("no")            == 0)    {iLanguage =   UI_LANG_NORWEGIAN;}
        if(cLanguage.compareTo("pl")            == 0)    {iLanguage =   UI_LANG_POLISH;}
        if(cLanguage.compareTo("pt")            == 0)    {iLanguage =   UI_LANG_PORTUGUESE;
            // Only an exact pt_BR matches; pt_PT, or a locale string that also carries a variant
            // or script, stays 17.
            if(cCountryCode.compareTo("pt_BR")  == 0)    {iLanguage =   UI_LANG_PORTUGUESE_BR;}
                                                    }
        if(cLanguage.compareTo("ro")            == 0)    {iLanguage =   UI_LANG_ROMANIAN;}
        if(cLanguage.compareTo("sr")            == 0)    {iLanguage =   UI_LANG_SERBIAN;}
        if(cLanguage.compareTo("sk")            == 0)    {iLanguage =   UI_LANG_SLOVAK;}
        if(cLanguage.compareTo("sl")            == 0)    {iLanguage =   UI_LANG_SLOVENIAN;}
        if(cLanguage.compareTo("es")            == 0)    {iLanguage =   UI_LANG_SPANISH;}
        if(cLanguage.compareTo("sv")            == 0)    {iLanguage =   UI_LANG_SWEDISH;}
        if(cLanguage.compareTo("tr")            == 0)    {iLanguage =   UI_LANG_TURKISH;}
        if(cLanguage.compareTo("et")            == 0)    {iLanguage =   UI_LANG_ESTONIAN;}
        if(cLanguage.compareTo("lv")            == 0)    {iLanguage =   UI_LANG_LATVIAN;}
        if(cLanguage.compareTo("lt")            == 0)    {iLanguage =   UI_LANG_LITHUANIAN;}
        if(cLanguage.compareTo("ca")            == 0)    {iLanguage =   UI_LANG_CATALAN;}
        if(cLanguage.compareTo("gl")            == 0)    {iLanguage =   UI_LANG_GALLEGO;}
        if(cLanguage.compareTo("eu")            == 0)    {iLanguage =   UI_LANG_EUSKERA;}
        if(cLanguage.compareTo("kk")            == 0)    {iLanguage =   UI_LANG_KAZAKH;}
        if(cLanguage.compareTo("ru")            == 0)    {iLanguage =   UI_LANG_RUSSIAN;}
        if(cLanguage.compareTo("uk")            == 0)    {iLanguage =   UI_LANG_UKRAINIAN;}
        if(cLanguage.compareTo("uz")            == 0)    {iLanguage =   UI_LANG_UZBEK;}
        if(cLanguage.compareTo("ka")            == 0)    {iLanguage =   UI_LANG_GEORGIAN;}
        if(cLanguage.compareTo("az")            == 0)    {iLanguage =   UI_LANG_AZERBAIJANI;}
        if(cLanguage.compareTo("hy")            == 0)    {iLanguage =   UI_LANG_ARMENIAN;}
        if(cLanguage.compareTo("ar")            == 0)    {iLanguage =   UI_LANG_ARABIC;}
        if(cLanguage.compareTo("fa")            == 0)    {iLanguage =   UI_LANG_FARSI;}
        // Locale may report Hebrew and Indonesian by their legacy codes iw and in, so both
        // spellings are accepted here and for Indonesian below.
        if(cLanguage.compareTo("he")            == 0 || cLanguage.compareTo("iw") == 0)    {iLanguage =   UI_LANG_HEBREW;}
        if(cLanguage.compareTo("ur")            == 0)    {iLanguage =   UI_LANG_URDU;}
        if(cLanguage.compareTo("ku")            == 0)    {iLanguage =   UI_LANG_KURDISH;}
        if(cLanguage.compareTo("sw")            == 0)    {iLanguage =   UI_LANG_SWAHILI;}
        if(cLanguage.compareTo("am")            == 0)    {iLanguage =   UI_LANG_AMHARIC;}
        if(cLanguage.compareTo("hi")            == 0)    {iLanguage =   UI_LANG_HINDI;}
        if(cLanguage.compareTo("id")            == 0 || cLanguage.compareTo("in") == 0)    {iLanguage =   UI_LANG_INDONESIAN;}
        if(cLanguage.compareTo("ja")            == 0)    {iLanguage =   UI_LANG_JAPANESE;}
        if(cLanguage.compareTo("ko")            == 0)    {iLanguage =   UI_LANG_KOREAN;}
        if(cLanguage.compareTo("ms")            == 0)    {iLanguage =   UI_LANG_MALAY;}
        if(cLanguage.compareTo("th")            == 0)    {iLanguage =   UI_LANG_THAI;}
        if(cLanguage.compareTo("vi")            == 0)    {iLanguage =   UI_LANG_VIETNAMESE;}
        if(cLanguage.compareTo("my")            == 0)    {iLanguage =   UI_LANG_BURMESE;}
        if(cLanguage.compareTo("km")            == 0)    {iLanguage =   UI_LANG_KHMER;}
        // Chinese defaults to traditional (56). Only zh_CN switches to simplified (55), so zh_TW,
        // zh_HK and a bare zh all give 56.
        if(cLanguage.compareTo("zh")            == 0)    {iLanguage =   UI_LANG_TRADITIONALCHINESE;
            if(cCountryCode.compareTo("zh_CN")  == 0)    {iLanguage =   UI_LANG_SIMPLIFIEDCHINESE;}
                                                    }
        if(cLanguage.compareTo("bn")            == 0)    {iLanguage =   UI_LANG_BENGALI;}
        if(cLanguage.compareTo("gu")            == 0)    {iLanguage =   UI_LANG_GUJARATI;}
        if(cLanguage.compareTo("kn")            == 0)    {iLanguage =   UI_LANG_KANNADA;}
        if(cLanguage.compareTo("ml")            == 0)    {iLanguage =   UI_LANG_MALAYALAM;}
        if(cLanguage.compareTo("mr")            == 0)    {iLanguage =   UI_LANG_MARATHI;}
        if(cLanguage.compareTo("pa")            == 0)    {iLanguage =   UI_LANG_PUNJABI;}
        if(cLanguage.compareTo("ta")            == 0)    {iLanguage =   UI_LANG_TAMIL;}
        if(cLanguage.compareTo("te")            == 0)    {iLanguage =   UI_LANG_TELUGU;}
        if(cLanguage.compareTo("as")            == 0)    {iLanguage =   UI_LANG_ASSAMESE;}
        if(cLanguage.compareTo("or")            == 0)    {iLanguage =   UI_LANG_ORIYA;}
        if(cLanguage.compareTo("ne")            == 0)    {iLanguage =   UI_LANG_NEPALI;}
        if(cLanguage.compareTo("si")            == 0)    {iLanguage =   UI_LANG_SINHALA;}
        
        
        // For example, a Korean locale ko_KR returns 49, and an unlisted language such as Welsh
        // returns 0.
        return iLanguage;
    }
    
    public int DoAutotest()
    {
        // Both native arguments are fixed at 0 and the native result is discarded, so this always
        // returns 0.
        int option = 0;
        int mode = 0;
        Native.DoAutotest(option, mode);
        
        return 0;
    }
    
    public int DumpImage(int option, int mode)
    {
         // The native result is discarded; the method returns 0 regardless.
         Native.DumpImage(option, mode);
        
        return 0;
    }
    
     /**
      * Returns the string reported by the native library as is.
      */
     public String UpdateAgentV()
     {
         return Native.UpdateAgentV();
     }
    
    /**
     * Passes the native result through unchanged.
     */
    public int ToDoBeforeResume()
    {
         return Native.ToDoBeforeResume();
    }
}
