// Stand-in for FolioReader's (fork) AppUtil: the saved reader Config and the note date format.
package com.folioreader.util;

import android.content.Context;

import com.folioreader.Config;
import com.folioreader.FolioReader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {

    /**
     * Returns the config kept in memory, unlike FolioReader, which reads it from
     * SharedPreferences.
     */
    public static Config getSavedConfig(Context context) {
        return FolioReader.get().getConfig();
    }

    public static String formatDate1(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
