package android.support.v4.d;

import android.content.Context;
import android.support.v4.provider.DocumentFile;

/**
 * The project's own document-tree helper, under the name SdcardHelper calls it by.
 */
public final class b_2 {

    /**
     * Returns the child of dir named name, or null when dir holds no such child.
     */
    public static DocumentFile a(Context context, DocumentFile dir, String name) {
        return dir.findFile(name);
    }
}
