/*
 * Fills in application and activity themes left unset after the platform package parser parses an
 * application's base manifest, using an LG style named in meta-data. The pointcut binds the
 * parser, package and resources of each parseBaseApplication execution. The after-returning advice
 * acts only on a true result, then resolves a theme for the application and for each activity
 * through getLgeThemeFromMetaData. One aspect instance exists per parser object.
 */
package com.lge.content.pm;

import android.content.pm.PackageParser;
import android.content.res.Resources;
import android.os.Bundle;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@ajcPrivileged
@Aspect(value="perthis(parseBaseApplicationPC(android.content.pm.PackageParser, android.content.pm.PackageParser$Package, android.content.res.Resources))")
public class PackageParserAO {
    PackageParserAO() {}

    @Pointcut(argNames="pp,pkg,res", value="(target(pp) && (args(pkg, res, XmlPullParser, AttributeSet, int, String[]) && execution(boolean android.content.pm.PackageParser.parseBaseApplication(android.content.pm.PackageParser$Package, android.content.res.Resources, org.xmlpull.v1.XmlPullParser, android.util.AttributeSet, int, java.lang.String[]))))")
    void parseBaseApplicationPC(PackageParser pp, PackageParser.Package pkg, Resources res) {
        // pointcut body, should be empty
    }

    @AfterReturning(argNames="pp,pkg,res,result", pointcut="parseBaseApplicationPC(pp, pkg, res)", returning="result")
    public void setLgeThemeAfterParse(PackageParser pp, PackageParser.Package pkg, Resources res, boolean result) {
            // A false result means parsing failed, so the package is left untouched.
            if (result) {
                setLgeThemeIfNecessary(pkg, res);
            }
    }

    private static void setLgeThemeIfNecessary(PackageParser.Package pkg, Resources res) {
        pkg.applicationInfo.theme = getLgeThemeFromMetaData(pkg.applicationInfo.theme,
                pkg.mAppMetaData, res);

        // Each activity is checked on its own, using its own meta-data, so an activity with an
        // explicit theme keeps it.
        for (PackageParser.Activity activity : pkg.activities) {
            activity.info.theme = getLgeThemeFromMetaData(activity.info.theme,
                    activity.metaData, res);
        }
    }

    private static int getLgeThemeFromMetaData(int theme, Bundle metadata, Resources res) {
        // Only a theme of 0, meaning none set, is replaced; an explicit theme or missing meta-data
        // returns the input unchanged.
        if (theme == 0 && metadata != null) {
            String lgeTheme = metadata.getString("com.lge.theme");
            if (lgeTheme != null) {
                // Example: a meta-data value Theme_Dark becomes Theme.Dark and is looked up as
                // com.lge:style/Theme.Dark.
                lgeTheme = lgeTheme.replace('_', '.');
                int id = res.getIdentifier("com.lge:style/" + lgeTheme, null, null);
                // getIdentifier gives 0 when no such style exists, and then the original theme is
                // kept.
                if (id != 0) {
                    return id;
                }
            }
        }
        return theme;
    }
}
