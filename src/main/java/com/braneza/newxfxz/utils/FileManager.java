package com.braneza.newxfxz.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The download folder's file manager, plus reading a text file kept in that folder.
 */
public class FileManager extends com.galmenex.util.FileManager {

    /** The lines of xfxzDownload/&lt;name&gt; on external storage; empty when it is absent or unreadable. */
    public static List<String> readFile(String name) {
        List<String> lines = new ArrayList<>();
        File file = new File(Environment.getExternalStorageDirectory(), "xfxzDownload/" + name);
        if (!file.isFile()) return lines;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; )
                if (!line.trim().isEmpty()) lines.add(line.trim());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }
}
