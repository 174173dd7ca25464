package com.lge.content.res;

import android.content.res.Configuration;

import com.lge.util.ProxyUtil;

/**
 * Reaches Configuration.fontTypeIndex through a field handle looked up once per class load.
 */
public class ConfigurationProxy {
    private Configuration mConfiguration;
    private static Object sFontTypeIndex = null;

    static {
        sFontTypeIndex = ProxyUtil.loadField(Configuration.class, "fontTypeIndex");
    }

    /**
     * Creates proxy wrapper for <code>Configuration</code>.
     *
     * @param config instance of <code>Configuration</code> to wrap
     */
    public ConfigurationProxy(Configuration config) {
        this.mConfiguration = config;
    }

    /**
     * Gets fontTypeIndex.
     *
     * @return index of font type
     */
    public int getFontTypeIndex()
            throws UnsupportedOperationException {
        return (Integer) ProxyUtil.getField(sFontTypeIndex, this.mConfiguration);
    }

    /**
     * Sets fontTypeIndex.
     *
     * @param fontTypeIndex index of font type
     */
    public void setFontTypeIndex(int fontTypeIndex)
            throws UnsupportedOperationException {
        ProxyUtil.setField(sFontTypeIndex, this.mConfiguration, fontTypeIndex);
    }
}
