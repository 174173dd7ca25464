/*
 * Mutable data holder for one country's dialing data. It stores the name, MCC, country code, IDD
 * and NDD prefixes, nanp, area code and number length. Each value is set through a constructor or
 * a setter and read back unchanged, with no checks or parsing. The index field is set only by the
 * index constructor or setIndex.
 */
package com.lge.telephony;

public class LGReferenceCountry {
    private String countryName;
    private String mccCode;
    private int index;
    private String countryCode;
    private String iddPrefix;
    private String nddPrefix;
    private String nanp;
    private String areaCode;
    private String numLength;

    /**
     * Leaves every String null and index 0 until the setters fill them.
     */
    public LGReferenceCountry(){};
    /**
     * The index stays 0 here; use the other constructor or setIndex when an index is needed.
     */
    public LGReferenceCountry(String countryName, String mccCode,String countryCode, String iddPrefix,String nddPrefix, String nanp,String areaCode, String numLength){
        this.countryName = countryName;
        this.mccCode = mccCode;
        this.countryCode = countryCode;
        this.iddPrefix = iddPrefix;
        this.nddPrefix = nddPrefix;
        this.nanp = nanp;
        this.areaCode = areaCode;
        this.numLength = numLength;
    }

   public LGReferenceCountry(int index, String countryName, String mccCode,String countryCode, String iddPrefix,String nddPrefix, String nanp,String areaCode, String numLength){
        this.index = index;
        this.countryName = countryName;
        this.mccCode = mccCode;
        this.countryCode = countryCode;
        this.iddPrefix = iddPrefix;
        this.nddPrefix = nddPrefix;
        this.nanp = nanp;
        this.areaCode = areaCode;
        this.numLength = numLength;
   }

    public String getCountryName() {
        return countryName;
    }


    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public String getMccCode() {
        return mccCode;
    }

    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }


    public String getCountryCode() {
        return countryCode;
    }


    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public String getIddPrefix() {
        return iddPrefix;
    }


    public void setIddPrefix(String iddPrefix) {
        this.iddPrefix = iddPrefix;
    }


    public String getNddPrefix() {
        return nddPrefix;
    }


    public void setNddPrefix(String nddPrefix) {
        this.nddPrefix = nddPrefix;
    }


    public String getNanp() {
        return nanp;
    }


    public void setNanp(String nanp) {
        this.nanp = nanp;
    }


    public String getAreaCode() {
        return areaCode;
    }


    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Held as a String and returned exactly as stored; nothing here turns it into a number.
     */
    public String getNumLength() {
        return numLength;
    }

    public void setNumLength(String numLength) {
        this.numLength = numLength;
    }

}
