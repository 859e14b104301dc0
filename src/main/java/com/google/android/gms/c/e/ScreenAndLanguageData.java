/*
 * Holds a language string, a colour value, and the screen and viewport sizes as public fields.
 * toString puts them in a map and passes it to the inherited a method, returning that method's
 * result. The a(n) override pushes this object's values onto another instance of the same class.
 */
package com.google.android.gms.c.e;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ScreenAndLanguageData extends com.google.android.gms.analytics.n {
    public String language;
    public int screenColors;
    public int screenWidth;
    public int screenHeight;
    public int viewportWidth;
    public int viewportHeight;

    @Override
    public final String toString() {
        // Each value goes under a key that matches its field name; the ints are boxed because the
        // map holds objects.
        Map hashMap = new HashMap();
        hashMap.put("language", this.language);
        hashMap.put("screenColors", Integer.valueOf(this.screenColors));
        hashMap.put("screenWidth", Integer.valueOf(this.screenWidth));
        hashMap.put("screenHeight", Integer.valueOf(this.screenHeight));
        hashMap.put("viewportWidth", Integer.valueOf(this.viewportWidth));
        hashMap.put("viewportHeight", Integer.valueOf(this.viewportHeight));
        return a(hashMap);
    }

    // Copies every set value into the given instance.
    @Override
    public final void a(com.google.android.gms.analytics.n data) {
        // The cast throws ClassCastException if data is not a ScreenAndLanguageData.
        ScreenAndLanguageData target = (ScreenAndLanguageData) data;
        // Zero counts as unset, so a zero here never overwrites the target: with screenWidth 0, a
        // target width of 1080 stays 1080.
        if (this.screenColors != 0) {
            target.screenColors = this.screenColors;
        }
        if (this.screenWidth != 0) {
            target.screenWidth = this.screenWidth;
        }
        if (this.screenHeight != 0) {
            target.screenHeight = this.screenHeight;
        }
        if (this.viewportWidth != 0) {
            target.viewportWidth = this.viewportWidth;
        }
        if (this.viewportHeight != 0) {
            target.viewportHeight = this.viewportHeight;
        }
        // A null or empty language is skipped the same way, and the target keeps its own language.
        if (!TextUtils.isEmpty(this.language)) {
            target.language = this.language;
        }
    }
}
