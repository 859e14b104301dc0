package com.google.android.gms.c.e;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen and language values, with 0 or an empty language meaning unset.
 */
public final class ScreenAndLanguageData extends com.google.android.gms.analytics.n {
    public String a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;

    @Override
    public final String toString() {
        Map hashMap = new HashMap();
        hashMap.put("language", this.a);
        hashMap.put("screenColors", Integer.valueOf(this.b));
        hashMap.put("screenWidth", Integer.valueOf(this.c));
        hashMap.put("screenHeight", Integer.valueOf(this.d));
        hashMap.put("viewportWidth", Integer.valueOf(this.e));
        hashMap.put("viewportHeight", Integer.valueOf(this.f));
        // The map is formatted by the inherited a(Object), so the key names above appear in the
        // output.
        return a(hashMap);
    }

    // Copies every set value into the given instance.
    @Override
    public final void a(com.google.android.gms.analytics.n data) {
        // The cast throws ClassCastException if data is not a ScreenAndLanguageData.
        ScreenAndLanguageData target = (ScreenAndLanguageData) data;
        // Zero or an empty language is never copied, so a set value in the target is not
        // overwritten by an unset one.
        if (this.b != 0) {
            target.b = this.b;
        }
        if (this.c != 0) {
            target.c = this.c;
        }
        if (this.d != 0) {
            target.d = this.d;
        }
        if (this.e != 0) {
            target.e = this.e;
        }
        if (this.f != 0) {
            target.f = this.f;
        }
        if (!TextUtils.isEmpty(this.a)) {
            target.a = this.a;
        }
    }
}
