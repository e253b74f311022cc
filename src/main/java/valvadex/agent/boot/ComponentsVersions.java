package valvadex.agent.boot;

import java.io.File;

import valvadex.agent.data.DataPackSender;
import valvadex.lang.pack.ParamPack;

/** Jars of the class path, with versions. */
public class ComponentsVersions {
    private static String classPath;
    private static ParamPack versions;

    public static synchronized void search() {
        String cp = System.getProperty("java.class.path");
        if (cp.equals(classPath))
            return;
        classPath = cp;
        versions = new ParamPack("components");
        for (String path : cp.split(File.pathSeparator)) {
            String name = new File(path).getName();
            if (name.endsWith(".jar"))
                versions.put(name.replaceAll("-\\d.*", ""), name.replaceAll("^.*?-(\\d.*)\\.jar$|.*", "$1"));
        }
    }

    public static synchronized void send() {
        DataPackSender.send(versions);
    }
}
