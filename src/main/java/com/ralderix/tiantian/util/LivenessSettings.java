/*
 * A single-instance enum that turns stored preference strings into ints: a difficulty level and an
 * ordered list of action codes, each found by matching against string resources.
 */
package com.ralderix.tiantian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralderix.tiantian.R;

public enum LivenessSettings {

    INSTANCE;

    public int getDifficulty(Context context) {
        // Reads key "comlexity" from the default preferences; easy, normal, hard and hell map to
        // 0, 256, 512 and 768, and any other value gives -1.
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("comlexity", context.getString(R.string.album_view));
        if (context.getString(R.string.easy).equals(value)) {
            return 0;
        } else if (context.getString(R.string.normal).equals(value)) {
            return 256;
        } else if (context.getString(R.string.hard).equals(value)) {
            return 512;
        } else if (context.getString(R.string.hell).equals(value)) {
            return 768;
        }

        return -1;
    }

    public int[] getSequencesInt(Context context) {
        //"detectList"文件名
        SharedPreferences preferences = context.getSharedPreferences("detectList", Context.MODE_PRIVATE);
        String actionList = preferences.getString("detectList", "BLINK MOUTH NOD YAW");
        // Splits on runs of whitespace, so the default yields four tokens; leading whitespace
        // would add an empty first token.
        String[] actions = actionList.split("\\s+");

        int[] sequences = new int[actions.length];
        // Mapping is blink 0, mouth 1, yaw 2, nod 3; a token that matches none keeps the array
        // default 0.
        for (int i = 0; i < actions.length; i++) {
            if (context.getString(R.string.blink).equals(actions[i])) {
                sequences[i] = 0;
            } else if (context.getString(R.string.mouth).equals(actions[i])) {
                sequences[i] = 1;
            } else if (context.getString(R.string.yaw).equals(actions[i])) {
                sequences[i] = 2;
            } else if (context.getString(R.string.nod).equals(actions[i])) {
                sequences[i] = 3;
            }
        }
        //最后返回  不同顺序对应的不同的长度的 int序列
        return sequences;
    }

}
