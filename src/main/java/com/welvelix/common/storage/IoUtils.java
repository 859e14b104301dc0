package com.welvelix.common.storage;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 工具类。
 */
public final class IoUtils {

    /**
     * Closes the stream, ignoring a null stream and any error on close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Only IOException is swallowed; a RuntimeException from close still reaches the caller.
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing to do: the stream is given up either way.
        }
    }
}
