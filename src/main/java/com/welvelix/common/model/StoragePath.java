/*
 * Pairs a path string with the kind of storage it lives on.
 */
package com.welvelix.common.model;

public final class StoragePath {
    private StorageType storageType;
    public String path;

    public StoragePath(StorageType storageType, String path) {
        this.storageType = storageType;
        this.path = path;
    }
}
