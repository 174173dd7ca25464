/*
 * Lets a parser object hold its own PackageParserAO instance, as the perthis clause asks, through
 * a getter and a setter that read and store that instance.
 */
package com.lge.content.pm;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.annotation.Aspect;

@ajcPrivileged
@Aspect(value="perthis(parseBaseApplicationPC(android.content.pm.PackageParser, android.content.pm.PackageParser$Package, android.content.res.Resources))")
public abstract interface PackageParserAO$ajcMightHaveAspect {
    public abstract PackageParserAO ajc$com_lge_content_pm_PackageParserAO$perObjectGet();
    public abstract void ajc$com_lge_content_pm_PackageParserAO$perObjectSet(PackageParserAO PackageParserAOInstance);
}
