/*
 * Fills a content-provider table with per-country dialing data. Each public entry point first
 * rebuilds a static array of country entries from system string resources and hard-coded codes. It
 * then turns each entry into one ContentValues row and bulk-inserts all the rows into the
 * assist_dial table under the call-settings authority. The two entry points differ only in the
 * area column: one writes the literal "000", the other writes the string the caller passes. The
 * static array is the only shared state, and it is rebuilt at the start of every call, so each
 * insert reads a freshly built table.
 */
package com.lge.telephony;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.lge.internal.R;

/**
 * Outer holder for the provider authority and the nested table class. Nothing here keeps
 * per-instance state, and every member used is static, so callers work through the nested class's
 * static methods without creating an object.
 */
public class SettingsForAssistDial {

    /**
     * Log tag for both the debug trace that marks each entry call and the two error messages
     * ("Resolver is null", "List is null"). Filtering logcat by this tag shows whether an
     * initialization ran and why nothing was inserted.
     */
    private static final String TAG = "SettingsForAssistDial";

    /**
     * Authority string that is concatenated into CONTENT_URI below. It must match the authority
     * under which the call-settings provider is registered, or the resolver cannot route the bulk
     * insert to it. Changing it moves every insert made by this class to a different provider.
     */
    public static final String AUTHORITY = "com.android.phone.CallSettingsProvider";

    /**
     * Table contract for the assist_dial table: its URI plus the code that fills it. Implementing
     * BaseColumns brings in the standard _ID and _COUNT column-name constants. The rows built here
     * never set _id, so any row identifier is left for the provider to assign.
     */
    public static final class AssistDial implements BaseColumns {

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/assist_dial");

        /**
         * Rebuilds the country table and inserts one row per entry, with the area column fixed to
         * "000" and the length column to "10". Apart from the area value, the work matches the
         * overload that takes an area string. Each call inserts the full set of rows again.
         * Whether repeated calls add duplicate rows or replace existing ones is up to the provider
         * behind CONTENT_URI, not this code.
         */
        public static void initAssistDialCountryDetailList(ContentResolver  cr) {
            Log.d(TAG, "initAssistDialCountryDetailList()");
            // Must run before the null check and the loop, because the loop reads
            // countryOriginDataTable, which this call replaces. If resource lookup throws inside
            // it, the exception leaves this method before any row is built or inserted.
            initCountryOriginDataTable();

            // The field has just been assigned a freshly built array, so on a normal return from
            // the init call this branch is the one taken.
            if (countryOriginDataTable != null) {
                // One ContentValues per table entry, in array order. With the current table of 224
                // entries this builds 224 rows, and the array passed to bulkInsert has exactly
                // that length.
                ContentValues[] cv = new ContentValues[countryOriginDataTable.length];
                for(int i = 0 ; i < countryOriginDataTable.length ; ++i) {
                    cv[i] = new ContentValues();
                    // The column keys here ("countryindex", "countryname", "mcc" and the rest)
                    // must match the provider's column names. The values come from the entry's
                    // getters, so countryindex carries the entry's own index, not its position in
                    // the array. The two differ after the entry built with index 223, which sits
                    // between indexes 133 and 134.
                    cv[i].put("countryindex", countryOriginDataTable[i].getIndex());
                    cv[i].put("countryname", countryOriginDataTable[i].getCountryName());
                    // The mcc value is stored exactly as the entry holds it and may list several
                    // codes separated by commas. For example, the entry with index 92 carries
                    // "404,405", which becomes a single mcc cell. Readers of this column must
                    // split on commas instead of expecting one code per row.
                    cv[i].put("mcc", countryOriginDataTable[i].getMccCode());
                    // Country codes are not unique across rows: many entries carry "1", and three
                    // entries carry "971" with different mcc values. A lookup by country code
                    // alone can therefore match more than one row.
                    cv[i].put("countrycode", countryOriginDataTable[i].getCountryCode());
                    cv[i].put("iddprefix", countryOriginDataTable[i].getIddPrefix());
                    cv[i].put("nddprefix", countryOriginDataTable[i].getNddPrefix());
                    cv[i].put("nanp", countryOriginDataTable[i].getNanp());
                    // The area column is the literal "000" for every row, whatever values the
                    // entry was constructed with. This is the only difference from the overload
                    // that takes an area argument.
                    cv[i].put("area", "000");
                    // Length is written as the string "10" for every row rather than read from the
                    // entry, so the column is stored from a String value, not an integer.
                    cv[i].put("length", "10");
                }
                // The resolver is checked only after all rows are built. With a null resolver the
                // table has still been rebuilt, nothing is inserted, and only an error is logged,
                // so the caller sees no exception.
                if (cr != null) {
                    // Inserts all rows in one call. The returned row count is discarded, so the
                    // caller cannot tell from this method how many rows the provider accepted.
                    cr.bulkInsert(CONTENT_URI, cv);
                } else {
                    Log.e(TAG,"Resolver is null");
                }
            } else {
                // Logged only when the field is null after the init call. Nothing is inserted and
                // no exception reaches the caller.
                Log.e(TAG,"List is null");
            }
        }

        /**
         * Same work as the single-argument overload, but every row's area column gets the caller's
         * string instead of "000". The same value goes into every row. A null area puts a null
         * value into each row's area column, and whether the provider accepts that depends on its
         * schema. The debug log line is identical for both overloads, so logcat alone does not
         * show which one ran.
         */
        public static void initAssistDialCountryDetailList(ContentResolver  cr,String area) {
            Log.d(TAG, "initAssistDialCountryDetailList()");
            // Rebuilds the shared table before reading it, so this overload never reuses entries
            // left by an earlier call. A resource lookup failure leaves the method before any
            // insert.
            initCountryOriginDataTable();

            if (countryOriginDataTable != null) {
                // Row array sized to the freshly built table, one ContentValues per entry in array
                // order.
                ContentValues[] cv = new ContentValues[countryOriginDataTable.length];
                for(int i = 0 ; i < countryOriginDataTable.length ; ++i) {
                    cv[i] = new ContentValues();
                    // Columns other than area are filled exactly as in the other overload. Any
                    // change to column names or getters has to be made in both loops to keep the
                    // two entry points writing the same schema.
                    cv[i].put("countryindex", countryOriginDataTable[i].getIndex());
                    cv[i].put("countryname", countryOriginDataTable[i].getCountryName());
                    cv[i].put("mcc", countryOriginDataTable[i].getMccCode());
                    cv[i].put("countrycode", countryOriginDataTable[i].getCountryCode());
                    cv[i].put("iddprefix", countryOriginDataTable[i].getIddPrefix());
                    cv[i].put("nddprefix", countryOriginDataTable[i].getNddPrefix());
                    cv[i].put("nanp", countryOriginDataTable[i].getNanp());
                    // The only per-call input that reaches the rows. Every entry receives the same
                    // area string, so this overload cannot give different countries different
                    // areas.
                    cv[i].put("area", area);
                    // Length is fixed to "10" here too, independent of the area passed in.
                    cv[i].put("length", "10");
                }
                // A null resolver means nothing is inserted, only an error is logged, and the rows
                // built above are discarded.
                if (cr != null) {
                    // One bulk insert for the whole table. The result count is ignored, as in the
                    // other overload.
                    cr.bulkInsert(CONTENT_URI, cv);
                } else {
                    Log.e(TAG,"Resolver is null");
                }
            } else {
                // Logged only when the table field is null after the init call.
                Log.e(TAG,"List is null");
            }
        }

        /**
         * Shared country table read by both insert methods. It is null until the first init call
         * and is replaced wholesale on each call, never updated in place. Because it is static,
         * every caller in the process sees the most recent array.
         */
        private static LGReferenceCountry[] countryOriginDataTable = null;

        /**
         * Builds the full country list and publishes it to countryOriginDataTable. Each entry
         * takes an index, a localized name looked up from system resources, and seven further
         * strings. The getters read by the insert methods supply the mcc, country code, IDD
         * prefix, NDD prefix and nanp values. The table is rebuilt on every call, so names follow
         * the current system locale each time an insert method runs.
         */
        private static void initCountryOriginDataTable() {

            // Resources.getSystem() returns only framework resources, not an application's own.
            // The string ids below come from com.lge.internal.R, so they must exist in the system
            // resources; a missing id makes getString throw Resources.NotFoundException, which
            // propagates out of both insert methods.
            Resources systemResource = Resources.getSystem();

            // Entries are built into a local array first. Array position follows the declaration
            // order, but the index argument does not always match it: the entry with index 223 is
            // declared between those with 133 and 134, so from that point the stored index is not
            // the array position. Several entries share the same country code or mcc text, and
            // some mcc strings hold comma-separated lists, such as "234,235" for the entry with
            // index 210. The last entry leaves several fields as empty strings.
            LGReferenceCountry[] tempCountry = new LGReferenceCountry[] {
                new LGReferenceCountry(0, systemResource.getString(R.string.STR_res_USA_NORMAL), "310,311,312,313,314,315,316", "1","011","1","1","000","10"),
                new LGReferenceCountry(1, systemResource.getString(R.string.STR_res_AFGHANISTAN_NORMAL), "412", "93","00","0","0","000","10"),
                new LGReferenceCountry(2, systemResource.getString(R.string.STR_res_ALBALIA_NORMAL), "276", "355","00","0","0","000","10"),
                new LGReferenceCountry(3, systemResource.getString(R.string.STR_res_ALGERIA_NORMAL), "603", "213","00","0","0","000","10"),
                new LGReferenceCountry(4, systemResource.getString(R.string.STR_res_AMERICANSAMOA_NORMAL), "544", "1","011","1","1","000","10"),
                new LGReferenceCountry(5, systemResource.getString(R.string.STR_res_ANDORRA_NORMAL), "213", "376","00","","0","000","10"),
                new LGReferenceCountry(6, systemResource.getString(R.string.STR_res_ANGOLA_NORMAL), "631", "244","00","0","0","000","10"),
                new LGReferenceCountry(7, systemResource.getString(R.string.STR_res_ANGUILLA_NORMAL), "365", "1","011","1","1","000","10"),
                new LGReferenceCountry(8, systemResource.getString(R.string.STR_res_ANTIGUAANDBARBUDA_NORMAL), "344", "1","011","1","1","000","10"),
                new LGReferenceCountry(9, systemResource.getString(R.string.STR_res_ARGENTINA_NORMAL), "722", "54","00","0","0","000","10"),
                new LGReferenceCountry(10, systemResource.getString(R.string.STR_res_ARMENIA_NORMAL), "283", "374","00","0","0","000","10"),
                new LGReferenceCountry(11, systemResource.getString(R.string.STR_res_ARUBA_NORMAL), "363", "297","00","","0","000","10"),
                new LGReferenceCountry(12, systemResource.getString(R.string.STR_res_AUSTRALIA_NORMAL), "505", "61","0011","0","0","000","10"),
                new LGReferenceCountry(13, systemResource.getString(R.string.STR_res_AUSTRIA_NORMAL), "232", "43","00","0","0","000","10"),
                new LGReferenceCountry(14, systemResource.getString(R.string.STR_res_AZERBAIJANIREPUBLIC_NORMAL), "400", "994","00","0","0","000","10"),
                new LGReferenceCountry(15, systemResource.getString(R.string.STR_res_BAHAMAS_NORMAL), "364", "1","011","1","1","000","10"),
                new LGReferenceCountry(16, systemResource.getString(R.string.STR_res_BAHRAIN_NORMAL), "426", "973","00","","0","000","10"),
                new LGReferenceCountry(17, systemResource.getString( R.string.STR_res_BANGLADESH_NORMAL), "470", "880","00","0","0","000","10"),
                new LGReferenceCountry(18, systemResource.getString(R.string.STR_res_BARBADOS_NORMAL), "342", "1","011","1","1","000","10"),
                new LGReferenceCountry(19, systemResource.getString(R.string.STR_res_BELARUS_NORMAL), "257", "375","810","8","0","000","10"),
                new LGReferenceCountry(20, systemResource.getString(R.string.STR_res_BELGIUM_NORMAL), "206", "32","00","0","0","000","10"),
                new LGReferenceCountry(21, systemResource.getString(R.string.STR_res_BELIZE_NORMAL), "702", "501","00","","0","000","10"),
                new LGReferenceCountry(22, systemResource.getString( R.string.STR_res_BENIN_NORMAL), "616,", "229","00","","0","000","10"),
                new LGReferenceCountry(23, systemResource.getString(R.string.STR_res_BERMUDA_NORMAL), "350", "1","011","1","1","000","10"),
                new LGReferenceCountry(24, systemResource.getString(R.string.STR_res_BHUTAN_NORMAL), "402", "975","00","","0","000","10"),
                new LGReferenceCountry(25, systemResource.getString(R.string.STR_res_BOLIVIA_NORMAL), "736", "591","00","0","0","000","10"),
                new LGReferenceCountry(26, systemResource.getString(R.string.STR_res_BOSNIAANDHERZEGOVINA_NORMAL), "218", "387","00","0","0","000","10"),
                new LGReferenceCountry(27, systemResource.getString(R.string.STR_res_BOTSWANA_NORMAL), "652", "267","00","","0","000","10"),
                new LGReferenceCountry(28, systemResource.getString(R.string.STR_res_BRAZIL_NORMAL), "724", "55","0015","0","0","000","10"),
                new LGReferenceCountry(29, systemResource.getString(R.string.STR_res_BRITISHVIRGINISLANDS_NORMAL), "348", "1","011","1","1","000","10"),
                new LGReferenceCountry(30, systemResource.getString(R.string.STR_res_BRUNEIDARUSSALAM_NORMAL), "528", "673","00","","0","000","10"),
                new LGReferenceCountry(31, systemResource.getString(R.string.STR_res_BULGARIA_NORMAL), "284", "359","00","0","0","000","10"),
                new LGReferenceCountry(32, systemResource.getString(R.string.STR_res_BURKINAFASO_NORMAL), "613", "226","00","","0","000","10"),
                new LGReferenceCountry(33, systemResource.getString(R.string.STR_res_BURUNDI_NORMAL), "642", "257","00","","0","000","10"),
                new LGReferenceCountry(34, systemResource.getString( R.string.STR_res_CAMBODIA_NORMAL), "456", "855","001","0","0","000","10"),
                new LGReferenceCountry(35, systemResource.getString( R.string.STR_res_CAMEROON_NORMAL), "624", "237","00","","0","000","10"),
                new LGReferenceCountry(36, systemResource.getString(R.string.STR_res_CANADA_NORMAL), "302", "1","011","1","1","000","10"),
                new LGReferenceCountry(37, systemResource.getString(R.string.STR_res_CAPEVERDE_NORMAL), "625", "238","0","","0","000","10"),
                new LGReferenceCountry(38, systemResource.getString(R.string.STR_res_CAYMANISLANDS_NORMAL), "346", "1","011","1","1","000","10"),
                new LGReferenceCountry(39, systemResource.getString(R.string.STR_res_CENTRALAFRICANREP_SHORT), "623", "236","00","","0","000","10"),
                new LGReferenceCountry(40, systemResource.getString(R.string.STR_res_CHAD_NORMAL), "622", "235","15","","0","000","10"),
                new LGReferenceCountry(41, systemResource.getString(R.string.STR_res_CHILE_NORMAL), "730", "56","00","","0","000","10"),
                new LGReferenceCountry(42, systemResource.getString(R.string.STR_res_CHINA_NORMAL), "460", "86","00","0","0","000","10"),
                new LGReferenceCountry(43, systemResource.getString(R.string.STR_res_COLOMBIA_NORMAL), "732", "57","00","","0","000","10"),
                new LGReferenceCountry(44, systemResource.getString(R.string.STR_res_COMOROS_NORMAL), "654", "269","00","","0","000","10"),
                new LGReferenceCountry(45, systemResource.getString(R.string.STR_res_COOKISLAND_NORMAL), "548", "682","00","","0","000","10"),
                new LGReferenceCountry(46, systemResource.getString(R.string.STR_res_COSTARICA_NORMAL), "712", "506","00","","0","000","10"),
                new LGReferenceCountry(47, systemResource.getString(R.string.STR_res_COTEDIVOIRE_NORMAL), "612", "225","00","","0","000","10"),
                new LGReferenceCountry(48, systemResource.getString(R.string.STR_res_CROATIA_NORMAL), "219", "385","00","0","0","000","10"),
                new LGReferenceCountry(49, systemResource.getString(R.string.STR_res_CUBA_NORMAL), "368", "53","119","0","0","000","10"),
                new LGReferenceCountry(50, systemResource.getString(R.string.STR_res_CYPRUS_NORMAL), "280", "357","00","","0","000","10"),
                new LGReferenceCountry(51, systemResource.getString(R.string.STR_res_CZECHREPUBLIC_NORMAL), "230","420","00","","0","000","10"),
                new LGReferenceCountry(52, systemResource.getString(R.string.STR_res_DEMOCRATICREPCONGO_SHORT), "630", "243","00","0","0","000","10"),
                new LGReferenceCountry(53, systemResource.getString(R.string.STR_res_DENMARK_NORMAL), "238", "45","00","","0","000","10"),
                new LGReferenceCountry(54, systemResource.getString(R.string.STR_res_DJIBOUTI_NORMAL), "638", "253","00","","0","000","10"),
                new LGReferenceCountry(55, systemResource.getString(R.string.STR_res_DOMINICA_NORMAL), "366", "1","011","1","1","000","10"),
                new LGReferenceCountry(56, systemResource.getString(R.string.STR_res_DOMINICANREP_SHORT), "370", "1","011","1","1","000","10"),
                new LGReferenceCountry(57, systemResource.getString(R.string.STR_res_EASTTIMOR_NORMAL), "514", "670","00","","0","000","10"),
                new LGReferenceCountry(58, systemResource.getString(R.string.STR_res_ECUADOR_NORMAL), "740", "593","00","0","0","000","10"),
                new LGReferenceCountry(59, systemResource.getString(R.string.STR_res_EGYPT_NORMAL), "602", "20","00","0","0","000","10"),
                new LGReferenceCountry(60, systemResource.getString(R.string.STR_res_ELSALVADOR_NORMAL), "706", "503","00","","0","000","10"),
                new LGReferenceCountry(61, systemResource.getString(R.string.STR_res_EQUATORIALGUINEA_NORMAL), "627", "240","00","","0","000","10"),
                new LGReferenceCountry(62, systemResource.getString(R.string.STR_res_ERITREA_NORMAL), "657", "291","00","00","0","000","10"),
                new LGReferenceCountry(63, systemResource.getString(R.string.STR_res_ESTONIA_NORMAL), "248","372","00","","0","000","10"),
                new LGReferenceCountry(64, systemResource.getString(R.string.STR_res_ETHIOPIA_NORMAL), "636", "251","00","0","0","000","10"),
                new LGReferenceCountry(65, systemResource.getString(R.string.STR_res_FAROEISLANDS_NORMAL), "288", "298","00","","0","000","10"),
                new LGReferenceCountry(66, systemResource.getString(R.string.STR_res_FEDERATEDSMICRONESIA_NORMAL), "550", "691","011","1","0","000","10"),
                new LGReferenceCountry(67, systemResource.getString(R.string.STR_res_FIJI_NORMAL), "542", "679","00","","0","000","10"),
                new LGReferenceCountry(68, systemResource.getString(R.string.STR_res_FINLAND_NORMAL), "244","358","00","0","0","000","10"),
                new LGReferenceCountry(69, systemResource.getString(R.string.STR_res_FRANCE_NORMAL), "208", "33","00","0","0","000","10"),
                new LGReferenceCountry(70, systemResource.getString(R.string.STR_res_FRENCHGUIANA_NORMAL), "742", "594","00","","0","000","10"),
                new LGReferenceCountry(71, systemResource.getString(R.string.STR_res_FRENCHPOLYNESIA_NORMAL), "547", "689","00","","0","000","10"),
                new LGReferenceCountry(72, systemResource.getString(R.string.STR_res_GABONESEREPUBLIC_NORMAL), "628", "241","00","","0","000","10"),
                new LGReferenceCountry(73, systemResource.getString(R.string.STR_res_GAMBIA_NORMAL), "607", "220","00","","0","000","10"),
                new LGReferenceCountry(74, systemResource.getString(R.string.STR_res_GEORGIA_NORMAL), "282", "995","810","8","0","000","10"),
                new LGReferenceCountry(75, systemResource.getString(R.string.STR_res_GERMANY_NORMAL), "262", "49","00","0","0","000","10"),
                new LGReferenceCountry(76, systemResource.getString(R.string.STR_res_GHANA_NORMAL), "620", "233","00","0","0","000","10"),
                new LGReferenceCountry(77, systemResource.getString(R.string.STR_res_GIBRALTAR_NORMAL), "266", "350","00","","0","000","10"),
                new LGReferenceCountry(78, systemResource.getString(R.string.STR_res_GREECE_NORMAL), "202", "30","00","0","0","000","10"),
                new LGReferenceCountry(79, systemResource.getString(R.string.STR_res_GREENLAND_NORMAL), "290", "299","00","","0","000","10"),
                new LGReferenceCountry(80, systemResource.getString(R.string.STR_res_GRENADA_NORMAL), "352", "1","011","1","1","000","10"),
                new LGReferenceCountry(81, systemResource.getString(R.string.STR_res_GUADELOUPE_NORMAL),"340", "590","00","","0","000","10"),
                new LGReferenceCountry(82, systemResource.getString(R.string.STR_res_GUAM_NORMAL), "535", "1","011","1","1","000","10"),
                new LGReferenceCountry(83, systemResource.getString(R.string.STR_res_GUATEMALA_NORMAL), "704", "502","00","","0","000","10"),
                new LGReferenceCountry(84, systemResource.getString(R.string.STR_res_GUINEA_NORMAL), "611", "224","00","","0","000","10"),
                new LGReferenceCountry(85, systemResource.getString(R.string.STR_res_GUINEABISSAU_NORMAL), "632", "245","00","","0","000","10"),
                new LGReferenceCountry(86, systemResource.getString(R.string.STR_res_GUYANA_NORMAL), "738", "592","001","","0","000","10"),
                new LGReferenceCountry(87, systemResource.getString(R.string.STR_res_HAITI_NORMAL), "372", "509","00","","0","000","10"),
                new LGReferenceCountry(88, systemResource.getString(R.string.STR_res_HONDURAS_NORMAL), "708", "504","00","","0","000","10"),
                new LGReferenceCountry(89, systemResource.getString(R.string.STR_res_HONGKONG_NORMAL), "454", "852","001","","0","000","10"),
                new LGReferenceCountry(90, systemResource.getString(R.string.STR_res_HUNGARY_NORMAL), "216", "36","00","06","0","000","10"),
                new LGReferenceCountry(91, systemResource.getString(R.string.STR_res_ICELAND_NORMAL), "274", "354","00","","0","000","10"),
                new LGReferenceCountry(92, systemResource.getString(R.string.STR_res_INDIA_NORMAL), "404,405", "91","00","0","0","000","10"),
                new LGReferenceCountry(93, systemResource.getString(R.string.STR_res_INDONESIA_NORMAL), "510", "62","001","0","0","000","10"),
                new LGReferenceCountry(94, systemResource.getString(R.string.STR_res_IRAN_NORMAL), "432", "98","00","0","0","000","10"),
                new LGReferenceCountry(95, systemResource.getString(R.string.STR_res_IRAQ_NORMAL), "418", "964","00","0","0","000","10"),
                new LGReferenceCountry(96, systemResource.getString(R.string.STR_res_IRELAND_NORMAL), "272", "353","00","0","0","000","10"),
                new LGReferenceCountry(97, systemResource.getString(R.string.STR_res_ISRAEL_NORMAL), "425", "972","00","0","0","000","10"),
                new LGReferenceCountry(98, systemResource.getString(R.string.STR_res_ITALY_NORMAL), "222", "39","00","","0","000","10"),
                new LGReferenceCountry(99, systemResource.getString(R.string.STR_res_JAMAICA_NORMAL), "338", "1","011","1","1","000","10"),
                new LGReferenceCountry(100, systemResource.getString(R.string.STR_res_JAPAN_NORMAL), "440,441", "81","010","0","0","000","10"),
                new LGReferenceCountry(101, systemResource.getString(R.string.STR_res_JORDAN_NORMAL), "416", "962","00","0","0","000","10"),
                new LGReferenceCountry(102, systemResource.getString(R.string.STR_res_KAZAKHSTAN_NORMAL), "401", "7","810","8","0","000","10"),
                new LGReferenceCountry(103, systemResource.getString(R.string.STR_res_KENYA_NORMAL), "639", "254","00","0","0","000","10"),
                new LGReferenceCountry(104, systemResource.getString(R.string.STR_res_KIRIBATI_NORMAL), "545", "686","00","","0","000","10"),
                new LGReferenceCountry(105, systemResource.getString(R.string.STR_res_KOREANORTH_NORMAL), "467", "850","00","0","0","000","10"),
                new LGReferenceCountry(106, systemResource.getString(R.string.STR_res_KOREASOUTH_NORMAL), "450", "82","00700","0","0","000","10"),
                new LGReferenceCountry(107, systemResource.getString(R.string.STR_res_KUWAIT_NORMAL), "419", "965","00","","0","000","10"),
                new LGReferenceCountry(108, systemResource.getString(R.string.STR_res_KYRGYZREPUBLIC_NORMAL),"437", "996","00","0","0","000","10"),
                new LGReferenceCountry(109, systemResource.getString(R.string.STR_res_LAOS_NORMAL), "457", "856","00","0","0","000","10"),
                new LGReferenceCountry(110, systemResource.getString(R.string.STR_res_LATVIA_NORMAL), "247", "371","00","","0","000","10"),
                new LGReferenceCountry(111, systemResource.getString(R.string.STR_res_LEBANON_NORMAL), "415", "961","00","0","0","000","10"),
                new LGReferenceCountry(112, systemResource.getString(R.string.STR_res_LESOTHO_NORMAL), "651", "266","00","","0","000","10"),
                new LGReferenceCountry(113, systemResource.getString(R.string.STR_res_LIBERIA_NORMAL), "618", "231","00","","0","000","10"),
                new LGReferenceCountry(114, systemResource.getString(R.string.STR_res_LIBYA_NORMAL), "606", "218","00","0","0","000","10"),
                new LGReferenceCountry(115, systemResource.getString(R.string.STR_res_LIECHTENSTEIN_NORMAL), "295", "423","00","","0","000","10"),
                new LGReferenceCountry(116, systemResource.getString(R.string.STR_res_LITHUANIA_NORMAL), "246", "370","00","0","0","000","10"),
                new LGReferenceCountry(117, systemResource.getString(R.string.STR_res_LUXEMBOURG_NORMAL), "270", "352","00","","0","000","10"),
                new LGReferenceCountry(118, systemResource.getString(R.string.STR_res_MACAO_NORMAL), "455", "853","00","","0","000","10"),
                new LGReferenceCountry(119, systemResource.getString(R.string.STR_res_MADAGASCAR_NORMAL), "646", "261","00","","0","000","10"),
                new LGReferenceCountry(120, systemResource.getString(R.string.STR_res_MALAWI_NORMAL), "650", "265","00","","0","000","10"),
                new LGReferenceCountry(121, systemResource.getString(R.string.STR_res_MALAYSIA_NORMAL), "502", "60","00","0","0","000","10"),
                new LGReferenceCountry(122, systemResource.getString(R.string.STR_res_MALDIVES_NORMAL), "472", "960","00","","0","000","10"),
                new LGReferenceCountry(123, systemResource.getString(R.string.STR_res_MALI_NORMAL), "610", "223","00","","0","000","10"),
                new LGReferenceCountry(124, systemResource.getString(R.string.STR_res_MALTA_NORMAL), "278", "356","00","","0","000","10"),
                new LGReferenceCountry(125, systemResource.getString(R.string.STR_res_MARITIME_NORMAL), "901", "1","011","1","1","000","10"),
                new LGReferenceCountry(126, systemResource.getString(R.string.STR_res_MARSHALL_NORMAL), "551", "692","011","1","0","000","10"),
                new LGReferenceCountry(127, systemResource.getString(R.string.STR_res_MARTINIQUE_NORMAL), "340", "596","00","","0","000","10"),
                new LGReferenceCountry(128, systemResource.getString(R.string.STR_res_MAURITANIA_NORMAL), "609", "222","00","","0","000","10"),
                new LGReferenceCountry(129, systemResource.getString(R.string.STR_res_MAURITIUS_NORMAL), "617", "230","020","","0","000","10"),
                new LGReferenceCountry(130, systemResource.getString(R.string.STR_res_MEXICO_NORMAL), "334", "52","00","01","0","000","10"),
                new LGReferenceCountry(131, systemResource.getString(R.string.STR_res_MOLDOVA_NORMAL), "259","373","00","0","0","000","10"),
                new LGReferenceCountry(132, systemResource.getString(R.string.STR_res_MONACO_NORMAL), "212", "377","00","","0","000","10"),
                new LGReferenceCountry(133, systemResource.getString(R.string.STR_res_MONGOLIA_NORMAL), "428", "976","001","0","0","000","10"),
                new LGReferenceCountry(223, systemResource.getString(R.string.STR_res_MONTENEGRO_NORMAL), "297", "382","00","0","0","000","10"),
                new LGReferenceCountry(134, systemResource.getString(R.string.STR_res_MONTSERRAT_NORMAL), "354", "1","011","1","1","000","10"),
                new LGReferenceCountry(135, systemResource.getString(R.string.STR_res_MOROCCO_NORMAL), "604", "212","00","0","0","000","10"),
                new LGReferenceCountry(136, systemResource.getString(R.string.STR_res_MOZAMBIQUE_NORMAL), "643", "258","00","","0","000","10"),
                new LGReferenceCountry(137, systemResource.getString(R.string.STR_res_MYANMAR_NORMAL), "414", "95","00","0","0","000","10"),
                new LGReferenceCountry(138, systemResource.getString(R.string.STR_res_NAMIBIA_NORMAL), "649", "264","00","0","0","000","10"),
                new LGReferenceCountry(139, systemResource.getString(R.string.STR_res_NAURU_NORMAL), "536", "674","00","","0","000","10"),
                new LGReferenceCountry(140, systemResource.getString(R.string.STR_res_NEPAL_NORMAL), "429", "977","00","0","0","000","10"),
                new LGReferenceCountry(141, systemResource.getString(R.string.STR_res_NETHERLANDS_NORMAL), "204","31","00","0","0","000","10"),
                new LGReferenceCountry(142, systemResource.getString(R.string.STR_res_NETHERLANDASANTILLES_NORMAL), "362","599","00","0","0","000","10"),
                new LGReferenceCountry(143, systemResource.getString(R.string.STR_res_NEWCALEDONIA_NORMAL), "546","687","00","","0","000","10"),
                new LGReferenceCountry(144, systemResource.getString(R.string.STR_res_NEWZEALAND_NORMAL), "530", "64","00","0","0","000","10"),
                new LGReferenceCountry(145, systemResource.getString(R.string.STR_res_NICARAGUA_NORMAL), "710", "505","00","","0","000","10"),
                new LGReferenceCountry(146, systemResource.getString(R.string.STR_res_NIGER_NORMAL), "614", "227","00","","0","000","10"),
                new LGReferenceCountry(147, systemResource.getString(R.string.STR_res_NIGERIA_NORMAL), "621", "234","009","0","0","000","10"),
                new LGReferenceCountry(148, systemResource.getString(R.string.STR_res_NORTHERNMARIANAISLD_NORMAL), "534", "1","011","1","0","000","10"),
                new LGReferenceCountry(149, systemResource.getString(R.string.STR_res_NORWAY_NORMAL), "242", "47","00","","0","000","10"),
                new LGReferenceCountry(150, systemResource.getString(R.string.STR_res_OMAN_NORMAL), "422", "968","00","","0","000","10"),
                new LGReferenceCountry(151, systemResource.getString(R.string.STR_res_PAKISTAN_NORMAL), "410", "92","00","0","0","000","10"),
                new LGReferenceCountry(152, systemResource.getString( R.string.STR_res_PALAU_NORMAL), "552", "680","11","","0","000","10"),
                new LGReferenceCountry(153, systemResource.getString(R.string.STR_res_PANAMA_NORMAL), "714", "507","00","","0","000","10"),
                new LGReferenceCountry(154, systemResource.getString(R.string.STR_res_PAPUANEWGUINEA_NORMAL), "537", "675","5","","0","000","10"),
                new LGReferenceCountry(155, systemResource.getString(R.string.STR_res_PARAGUAY_NORMAL), "744", "595","2","0","0","000","10"),
                new LGReferenceCountry(156, systemResource.getString(R.string.STR_res_PERU_NORMAL), "716", "51","00","0","0","000","10"),
                new LGReferenceCountry(157, systemResource.getString(R.string.STR_res_PHILIPPINESS_NORMAL), "515", "63","00","0","0","000","10"),
                new LGReferenceCountry(158, systemResource.getString(R.string.STR_res_POLAND_NORMAL), "260", "48","00","0","0","000","10"),
                new LGReferenceCountry(159, systemResource.getString(R.string.STR_res_PORTUGAL_NORMAL), "268","351","00","","0","000","10"),
                new LGReferenceCountry(160, systemResource.getString(R.string.STR_res_PUERTORICO_NORMAL), "330", "1","011","1","1","000","10"),
                new LGReferenceCountry(161, systemResource.getString(R.string.STR_res_QATAR_NORMAL), "427", "974","00","","0","000","10"),
                new LGReferenceCountry(162, systemResource.getString(R.string.STR_res_REMACEDONIA_NORMAL), "294", "389","00","0","0","000","10"),
                new LGReferenceCountry(163, systemResource.getString(R.string.STR_res_RECONGO_NORMAL), "629", "242","00","","0","000","10"),
                new LGReferenceCountry(164, systemResource.getString(R.string.STR_res_REUNION_NORMAL), "647", "262","00","0","0","000","10"),
                new LGReferenceCountry(165, systemResource.getString(R.string.STR_res_ROMANIA_NORMAL), "226", "40","00","0","0","000","10"),
                new LGReferenceCountry(166, systemResource.getString( R.string.STR_res_RUSSIANFEDERATION_NORMAL), "250", "7","810","8","0","000","10"),
                new LGReferenceCountry(167, systemResource.getString(R.string.STR_res_RWANDESEREPUBLIC_NORMAL), "635", "250","00","","0","000","10"),
                new LGReferenceCountry(168, systemResource.getString(R.string.STR_res_SAINTKITTS_NORMAL), "356", "1","011","1","1","000","10"),
                new LGReferenceCountry(169, systemResource.getString(R.string.STR_res_SAINTLUCIA_NORMAL), "358", "1","011","1","1","000","10"),
                new LGReferenceCountry(170, systemResource.getString(R.string.STR_res_SAINTPIERRE_NORMAL), "308", "508","00","","0","000","10"),
                new LGReferenceCountry(171, systemResource.getString(R.string.STR_res_SAINTVINCENT_NORMAL), "360", "1","011","1","1","000","10"),
                new LGReferenceCountry(172, systemResource.getString(R.string.STR_res_SAMOA_NORMAL), "549", "685","0","","0","000","10"),
                new LGReferenceCountry(173, systemResource.getString(R.string.STR_res_SANMARINO_NORMAL), "292", "378","00","","0","000","10"),
                new LGReferenceCountry(174, systemResource.getString(R.string.STR_res_SAOTOME_NORMAL), "626", "239","00","","0","000","10"),
                new LGReferenceCountry(175, systemResource.getString(R.string.STR_res_SAUDIARABIA_NORMAL), "420", "966","00","0","0","000","10"),
                new LGReferenceCountry(176, systemResource.getString(R.string.STR_res_SENEGAL_NORMAL), "608", "221","00","","0","000","10"),
                new LGReferenceCountry(177, systemResource.getString(R.string.STR_res_SERBIA_NORMAL), "220", "381","99","0","0","000","10"),
                new LGReferenceCountry(178, systemResource.getString(R.string.STR_res_SEYCHELLES_NORMAL), "633", "248","00","","0","000","10"),
                new LGReferenceCountry(179, systemResource.getString(R.string.STR_res_SIERRALEONE_NORMAL), "619", "232","00","0","0","000","10"),
                new LGReferenceCountry(180, systemResource.getString(R.string.STR_res_SINGAPORE_NORMAL), "525", "65","001","","0","000","10"),
                new LGReferenceCountry(181, systemResource.getString(R.string.STR_res_SLOVAKIA_NORMAL), "231", "421","00","0","0","000","10"),
                new LGReferenceCountry(182, systemResource.getString(R.string.STR_res_SLOVENIA_NORMAL), "293", "386","00","0","0","000","10"),
                new LGReferenceCountry(183, systemResource.getString(R.string.STR_res_SOLOMONISLANDS_NORMAL), "540", "677","00","","0","000","10"),
                new LGReferenceCountry(184, systemResource.getString(R.string.STR_res_SOMALIA_NORMAL), "637", "252","00","","0","000","10"),
                new LGReferenceCountry(185, systemResource.getString(R.string.STR_res_SOUTHAFRICA_NORMAL), "655", "27","00","0","0","000","10"),
                new LGReferenceCountry(186, systemResource.getString(R.string.STR_res_SPAIN_NORMAL), "214", "34","00","","0","000","10"),
                new LGReferenceCountry(187, systemResource.getString(R.string.STR_res_SRILANKA_NORMAL), "413", "94","00","0","0","000","10"),
                new LGReferenceCountry(188, systemResource.getString(R.string.STR_res_SUDAN_NORMAL), "634", "249","00","0","0","000","10"),
                new LGReferenceCountry(189, systemResource.getString(R.string.STR_res_SURINAME_NORMAL), "746", "597","00","0","0","000","10"),
                new LGReferenceCountry(190, systemResource.getString(R.string.STR_res_SWAZILAND_NORMAL), "653", "268","00","","0","000","10"),
                new LGReferenceCountry(191, systemResource.getString(R.string.STR_res_SWEDEN_NORMAL), "240","46","00","0","0","000","10"),
                new LGReferenceCountry(192, systemResource.getString(R.string.STR_res_SWITZERLAND_NORMAL), "228","41","00","0","0","000","10"),
                new LGReferenceCountry(193, systemResource.getString(R.string.STR_res_SYRIA_NORMAL), "417", "963","00","0","0","000","10"),
                new LGReferenceCountry(194, systemResource.getString(R.string.STR_res_TAIWAN_NORMAL), "466", "886","002","0","0","000","10"),
                new LGReferenceCountry(195, systemResource.getString(R.string.STR_res_TAJIKISTAN_NORMAL), "436", "992","810","8","0","000","10"),
                new LGReferenceCountry(196, systemResource.getString(R.string.STR_res_TANZANIA_NORMAL), "640", "255","000","0","0","000","10"),
                new LGReferenceCountry(197, systemResource.getString(R.string.STR_res_THAILAND_NORMAL), "520", "66","001","0","0","000","10"),
                new LGReferenceCountry(198, systemResource.getString(R.string.STR_res_TOGOLESSREPUBLIC_NORMAL), "615", "228","00","","0","000","10"),
                new LGReferenceCountry(199, systemResource.getString(R.string.STR_res_TONGA_NORMAL), "539", "676","00","","0","000","10"),
                new LGReferenceCountry(200, systemResource.getString(R.string.STR_res_TRINIDADANDTOBAGO_NORMAL), "374", "1","011","1","1","000","10"),
                new LGReferenceCountry(201, systemResource.getString(R.string.STR_res_TUNISIA_NORMAL), "605", "216","00","","0","000","10"),
                new LGReferenceCountry(202, systemResource.getString(R.string.STR_res_TURKEY_NORMAL), "286","90","00","0","0","000","10"),
                new LGReferenceCountry(203, systemResource.getString( R.string.STR_res_TURKMENISTAN_NORMAL), "438", "993","810","8","0","000","10"),
                new LGReferenceCountry(204, systemResource.getString(R.string.STR_res_TURKSANDCAICOS_NORMAL), "376", "1","011","1","1","000","10"),
                new LGReferenceCountry(205, systemResource.getString(R.string.STR_res_UGANDA_NORMAL), "641", "256","000","0","0","000","10"),
                new LGReferenceCountry(206, systemResource.getString(R.string.STR_res_UKRAINE_NORMAL),"255", "380","810","0","0","000","10"),
                new LGReferenceCountry(207, systemResource.getString(R.string.STR_res_UNITEDARABEMIRATES2_NORMAL), "424", "971","00","0","0","000","10"),
                new LGReferenceCountry(208, systemResource.getString(R.string.STR_res_ABUDHABI_NORMAL), "430", "971","00","0","0","000","10"),
                new LGReferenceCountry(209, systemResource.getString(R.string.STR_res_UNITEDARABEMIRATES_NORMAL), "431", "971","00","0","0","000","10"),
                new LGReferenceCountry(210, systemResource.getString(R.string.STR_res_UNITEDKINGDOM_NORMAL), "234,235", "44","00","0","0","000","10"),
                new LGReferenceCountry(211, systemResource.getString(R.string.STR_res_USVIRGINISLANDS_NORMAL), "332", "1","011","1","1","000","10"),
                new LGReferenceCountry(212, systemResource.getString(R.string.STR_res_URUGUAY_NORMAL), "748", "598","00","0","0","000","10"),
                new LGReferenceCountry(213, systemResource.getString(R.string.STR_res_UZBERKISTAN_NORMAL), "434", "998","810","8","0","000","10"),
                new LGReferenceCountry(214, systemResource.getString(R.string.STR_res_VANUATU_NORMAL), "541", "678","00","","0","000","10"),
                new LGReferenceCountry(215, systemResource.getString(R.string.STR_res_VATICANCITYSTATE_NORMAL), "225", "39","00","","0","000","10"),
                new LGReferenceCountry(216, systemResource.getString(R.string.STR_res_VENEZUELA_NORMAL), "734", "58","00","0","0","000","10"),
                new LGReferenceCountry(217, systemResource.getString(R.string.STR_res_VIETNAM_NORMAL), "452", "84","00","0","0","000","10"),
                new LGReferenceCountry(218, systemResource.getString(R.string.STR_res_WALLISNADFUTUNA_NORMAL), "543", "681","19","","0","000","10"),
                new LGReferenceCountry(219, systemResource.getString(R.string.STR_res_YEMEN_NORMAL), "421", "967","00","0","0","000","10"),
                new LGReferenceCountry(220, systemResource.getString(R.string.STR_res_ZAMBIA_NORMAL), "645", "260","00","0","0","000","10"),
                new LGReferenceCountry(221, systemResource.getString(R.string.STR_res_ZIMBABWE_NORMAL), "648", "263","00","0","0","000","10"),
                new LGReferenceCountry(222, systemResource.getString(R.string.STR_res_NEWCOUNTRY_NORMAL), "1024", "","","","0","","10"),
            };

            // The field is assigned only after every entry has been built. If any resource lookup
            // throws, this line is never reached and the field keeps its previous value, null on a
            // first call.
            countryOriginDataTable = tempCountry;

        }
    }
}
