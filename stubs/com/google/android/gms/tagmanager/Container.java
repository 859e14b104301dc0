// Stand-in for Google Tag Manager's Container (com.google.android.gms.tagmanager), not served for
// this library generation. Only what GtmConfig calls: a container's values by key.
package com.google.android.gms.tagmanager;

public interface Container {
    long getLong(String key);
}
