/*
 * Reads a properties file in a given encoding and looks up single keys, reloading the file on
 * every lookup.
 */
package com.garvidor.didi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class PropertiesUtil {

    public static Properties loadProperties(String fullFile, String enc) {
        Properties properties = new Properties();
        try {
            File file = new File(fullFile);
            String path = file.getParent();
            File temp = new File(path);
            // A missing parent directory or missing file yields empty Properties. A path with no
            // parent makes new File(null) throw, which is caught and also yields empty Properties.
            if (!temp.exists()) {
                return properties;
            }
            if (!file.exists()) {
                return properties;
            }
            FileInputStream in = new FileInputStream(file);
            Reader inputStreamReader = new InputStreamReader(in, enc);
            properties.load(inputStreamReader);
            inputStreamReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    public static String getPropertyUtf8(String path, String key) {
        return getProperty(path, "utf-8", key);
    }

    public static String getProperty(String path, String enc, String key) {
        Properties properties = loadProperties(path, enc);
        // Null when the key is absent or the file could not be read.
        return properties.getProperty(key);
    }
}
