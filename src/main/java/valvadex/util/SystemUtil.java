package valvadex.util;

import java.nio.file.*;

/** System facts. */
public class SystemUtil {
    public static boolean IS_JAVA_OVER8() {
        return !System.getProperty("java.specification.version").matches("1\\.[0-7]");
    }

    // A file's text, empty when it can't be read.
    public static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)));
        } catch (Exception e) {
            return "";
        }
    }
}
