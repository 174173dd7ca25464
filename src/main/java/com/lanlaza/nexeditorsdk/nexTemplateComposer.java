package com.lanlaza.nexeditorsdk;

import android.content.Context;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Applies a template from the resource package's assets to a project. A template is plain text,
 * one "key=value" a line: "theme" names the project's theme, "clip_effect" and "transition" are
 * given to every visual clip.
 */
public class nexTemplateComposer {

    /** Returns null when applied, else what went wrong. */
    public String setTemplateEffects2Project(nexProject project, Context context, Context resContext, String assetPath, boolean unused) {
        if (resContext == null) {
            return "no resource package";
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(resContext.getAssets().open(assetPath), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    String key = line.substring(0, eq).trim();
                    String value = line.substring(eq + 1).trim();
                    if (key.equals("theme")) {
                        project.setThemeId(value);
                    } else {
                        for (nexClip clip : project.getVisualClips()) {
                            if (key.equals("clip_effect")) {
                                clip.getClipEffect().setEffect(value);
                            } else if (key.equals("transition")) {
                                clip.getTransitionEffect().setTransitionEffect(value);
                            }
                        }
                    }
                }
            } finally {
                in.close();
            }
            return null;
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
