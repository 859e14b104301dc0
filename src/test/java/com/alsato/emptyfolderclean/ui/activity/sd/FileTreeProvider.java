/*
 * Answers DocumentsContract tree and document URIs straight from the local file system, using
 * absolute paths as document ids. query describes one file, or lists a directory's children when
 * the URI ends in "children"; call creates or deletes a file for the document named in its extras.
 * getType, insert, delete and update do nothing, and no state is kept beyond the files themselves.
 */
package com.alsato.emptyfolderclean.ui.activity.sd;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.IOException;

/**
 * Test stand-in for the system's storage documents provider, answering the document-tree calls
 * DocumentFile makes (Robolectric's resolver reaches no DocumentsProvider query); document ids are
 * absolute paths.
 */
public class FileTreeProvider extends ContentProvider {
    /**
     * The projection used when a caller passes null.
     */
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS};

    @Override
    public boolean onCreate() {
        return true;
    }

    private static void addRow(MatrixCursor cursor, File file) {
        // Every row claims write, delete and create support whatever the file's real permissions,
        // so a caller never sees these rights refused.
        int flags = Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE | Document.FLAG_DIR_SUPPORTS_CREATE;
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, file.getAbsolutePath())
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain")
                .add(Document.COLUMN_FLAGS, flags);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        // The document id is used directly as the path, and a file that does not exist yields an
        // empty cursor.
        File file = new File(DocumentsContract.getDocumentId(uri));
        if ("children".equals(uri.getLastPathSegment())) {
            // listFiles gives null for a non-directory or an unreadable one, which leaves the
            // cursor empty.
            File[] children = file.listFiles();
            for (File child : children == null ? new File[0] : children) {
                addRow(cursor, child);
            }
        } else if (file.exists()) {
            addRow(cursor, file);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The target document comes from the EXTRA_URI extra, not from the method argument.
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        File file = new File(DocumentsContract.getDocumentId(uri));
        Bundle out = new Bundle();
        if ("android:createDocument".equals(method)) {
            File child = new File(file, extras.getString(Document.COLUMN_DISPLAY_NAME));
            try {
                // A directory MIME type makes a folder and anything else an empty file; if the
                // name already exists, made is false and the returned bundle has no URI.
                boolean made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE))
                        ? child.mkdir() : child.createNewFile();
                if (made) {
                    // The new URI stays on the caller's tree, with the child's absolute path as
                    // its id.
                    out.putParcelable(DocumentsContract.EXTRA_URI,
                            DocumentsContract.buildDocumentUriUsingTree(uri, child.getAbsolutePath()));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else if ("android:deleteDocument".equals(method) && !file.delete()) {
            throw new IllegalStateException("cannot delete " + file);
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
