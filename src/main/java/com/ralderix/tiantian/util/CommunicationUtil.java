/*
 * Resolves a contact Uri into a two-element array holding the contact's display name and one phone
 * number. It makes a second query against the phone data table, keyed by the contact's id. It
 * returns null only when the first query yields no cursor.
 */
package com.ralderix.tiantian.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class CommunicationUtil {
    /**
     * phone contacts
     *
     * @param contactData
     */
    public static String[] getContactNameAndPhone(Uri contactData, Context context) {
        // Slot 0 holds the name and slot 1 the number; either stays null if it can't be read.
        String[] result = new String[2];
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            // A contact that is gone (an empty cursor) gives no name and no number.
            if (cursor.moveToFirst()) {
                // contact name
                result[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                if (phones != null) {
                    // Only the first phone row is read; with no rows, getString throws, the
                    // exception is swallowed and slot 1 stays null.
                    phones.moveToFirst();
                    try {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        //contact phone
                        result[1] = phoneNumber;
                    } catch (Exception e) {
                    }
                    phones.close();
                }
            }
            cursor.close();
            return result;
        }
        return null;
    }

}
