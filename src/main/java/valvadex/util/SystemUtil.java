/*
 * Helpers for a Java version check and a whole-file read.
 */
package valvadex.util;

import java.nio.file.*;

public class SystemUtil {
    public static boolean IS_JAVA_OVER8() {
        // False only for spec versions 1.0 to 1.7.
        return !System.getProperty("java.specification.version").matches("1\\.[0-7]");
    }
    public static String read(String path) {
        try {
            // Any failure, including a missing file, yields an empty string.
            return new String(Files.readAllBytes(Paths.get(path)));
        } catch (Exception e) {
            return "";
        }
    }
}
