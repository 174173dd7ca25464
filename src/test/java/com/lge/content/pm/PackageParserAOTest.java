/*
 * Calls the theme advice directly on hand-built packages to check when the com.lge.theme meta-data
 * string is turned into a style and written as the application theme. Only a successful parse, a
 * starting theme of 0 and a name that exists as a style lead to a change.
 */
package com.lge.content.pm;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageParser;
import android.content.res.Resources;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageParserAOTest {
    /**
     * Builds a package as a finished parse would leave it, with the theme name in its meta-data
     * and a given starting theme value.
     */
    private static PackageParser.Package parsed(String lgeTheme, int theme) {
        PackageParser.Package pkg = new PackageParser.Package("a.b");
        pkg.mAppMetaData = new Bundle();
        pkg.mAppMetaData.putString("com.lge.theme", lgeTheme);
        pkg.applicationInfo.theme = theme;
        return pkg;
    }

    @Test
    public void lgeThemeMetaDataBecomesTheApplicationTheme() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        PackageParserAO aspect = new PackageParserAO();

        PackageParser.Package pkg = parsed("Theme_LGE_White_Dialog_Alert", 0);
        aspect.setLgeThemeAfterParse(new PackageParser(), pkg, res, true);
        // The name is looked up as a style and resolves to the constant of the same name in
        // com.lge.R.
        assertEquals(com.lge.R.style.Theme_LGE_White_Dialog_Alert, pkg.applicationInfo.theme);

        // A failed parse, an explicit theme or an unknown style leave the theme alone.
        pkg = parsed("Theme_LGE_White_Dialog_Alert", 0);
        aspect.setLgeThemeAfterParse(new PackageParser(), pkg, res, false);
        assertEquals(0, pkg.applicationInfo.theme);
        pkg = parsed("Theme_LGE_White_Dialog_Alert", 7);
        aspect.setLgeThemeAfterParse(new PackageParser(), pkg, res, true);
        assertEquals(7, pkg.applicationInfo.theme);
        pkg = parsed("No_Such_Theme", 0);
        aspect.setLgeThemeAfterParse(new PackageParser(), pkg, res, true);
        assertEquals(0, pkg.applicationInfo.theme);
    }
}
