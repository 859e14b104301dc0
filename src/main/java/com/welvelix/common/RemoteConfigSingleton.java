/*
 * Lazily created shared RemoteConfigImpl; the first getInstance call builds it under the class
 * lock, and init still has to run before reads return values.
 */
package com.welvelix.common;

public class RemoteConfigSingleton extends RemoteConfigImpl {
    private static RemoteConfigSingleton instance;

    public static RemoteConfigSingleton getInstance(){
        if (instance == null) {
            synchronized (RemoteConfigSingleton.class) {
                if (instance == null) {
                    instance = new RemoteConfigSingleton();
                }
            }
        }
        return instance;
    }
}
