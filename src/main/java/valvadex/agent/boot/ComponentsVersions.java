/*
 * Records jar names and versions from the class path, rescanning only when the path string
 * changes; e.g. "/lib/guava-31.1-jre.jar" is stored as key "guava" with value "31.1-jre", and
 * send() transmits the last scan.
 */
package valvadex.agent.boot;

import java.io.*;

import valvadex.agent.data.*;
import valvadex.lang.pack.*;

public class ComponentsVersions {
    private static String classPath;
    private static ParamPack versions;

    public static void search() {
        String cp = System.getProperty("java.class.path");
        if (cp.equals(classPath))
            return;
        classPath = cp;
        versions = new ParamPack("components");
        for (String jar : cp.split(File.pathSeparator))
            if (jar.endsWith(".jar"))
                versions.put(new File(jar).getName().replaceAll("-\\d.*", ""), jar.replaceAll(".*?-(\\d[^/]*)\\.jar|.*", "$1"));
    }

    public static void send() { DataPackSender.send(versions); }
}
