package com.welvelix.common.model;

/**
 * Storage kinds, each with a fixed int value from 0 to 2.
 */
public enum StorageType {
    InternalStorage(0),
    ExternalStorage(1),
    SdCard(2);

    int value;

    StorageType(int value) {
        this.value = value;
    }
}
