package com.ralderix.tiantian;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The phone's contacts as the host's contacts provider would hold them (a test registers it under
 * "com.android.contacts"): a contact per row of PEOPLE, with one number each. Answers the
 * contacts (content://com.android.contacts/contacts/id) and their phone numbers (data/phones,
 * all or "contact_id=id").
 */
public class PhoneContacts extends ContentProvider {
    static final String[][] PEOPLE = {{"张伟", "138 0013 8101"}, {"李娜", "+86 139-0013-9102"}};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null projection yields all four columns; add() skips columns outside the projection.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection
                : new String[]{"_id", "contact_id", "display_name", "data1"});
        boolean phones = uri.getPath().startsWith("/data/phones");
        for (int i = 0; i < PEOPLE.length; i++) {
            // Ids start at 1: PEOPLE[0] is contact "1".
            String id = String.valueOf(i + 1);
            // Phone rows answer a null selection with every number and otherwise only the exact
            // text "contact_id=N"; a contact answers when the last path segment is its id.
            if (phones ? selection == null || selection.equals("contact_id=" + id) : id.equals(uri.getLastPathSegment())) {
                cursor.newRow().add("_id", id).add("contact_id", id).add("display_name", PEOPLE[i][0]).add("data1", PEOPLE[i][1]);
            }
        }
        return cursor;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
