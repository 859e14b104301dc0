// Stand-in for Google Tag Manager's ContainerHolder (com.google.android.gms.tagmanager), not served
// for this library generation. Only what GtmConfig calls; nothing in the app loads a container.
package com.google.android.gms.tagmanager;

public interface ContainerHolder {
    Container getContainer();

    void refresh();
}
