/*
 * Turns the AARs under target/aars into the classes, resource folders and assets that one aapt run
 * and Robolectric need. The pass over target/aars/main fills four shared collections: resource
 * folders, manifest packages, declared ids and the app's AAR names. The pass over target/aars/all
 * then uses those names to skip the app's AARs. After both passes, the ids become a generated
 * values folder, the packages become --extra-packages and the folders become -S arguments, so aapt
 * must run after both loops.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (antrun) from the project folder: java tools/PrepareAndroidBuild.java AAPT FRAMEWORK_RES_APK
 *
 * Unpacks the classes of the AARs that maven-dependency-plugin copied to target/aars (the app's into
 * target/classes, the tests' own into target/test-classes), runs aapt over the app's and the AARs'
 * resources to make R (target/generated-sources/r) and the resource APK, and writes the
 * test_config.properties through which Robolectric finds them.
 */
public class PrepareAndroidBuild {

    static final Path TARGET = Paths.get("target");
    /**
     * Takes the first quoted package attribute, so package="a.b" yields a.b.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Captures the name after @+id/, so @+id/title yields title; matching stops at any character
     * outside the class.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws Exception {
        // Both arguments are required; running with fewer throws ArrayIndexOutOfBoundsException.
        String aapt = args[0];
        String frameworkRes = args[1];

        Path resRoot = TARGET.resolve("aar-res");
        Path assets = TARGET.resolve("merged-assets");
        Files.createDirectories(assets);

        List<String> resDirs = new ArrayList<>();
        // TreeSets drop duplicates and keep names sorted, so ids.xml and --extra-packages come out
        // the same on every run.
        Set<String> packages = new TreeSet<>();
        Set<String> ids = new TreeSet<>();
        Set<String> appAars = new TreeSet<>();

        for (Path aar : aars("main")) {
            appAars.add(aar.getFileName().toString());
            // For foo-1.0.aar, resources land under target/aar-res/foo-1.0/res.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path res = resRoot.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    String path = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Classes from every app AAR merge into target/classes, and a class appearing
                    // twice ends up with the copy from the later AAR in sorted order.
                    if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(entry), TARGET.resolve("classes"));
                    } else if (path.startsWith("res/")) {
                        byte[] data = readAll(zip.getInputStream(entry));
                        write(res.resolve(path), data);
                        // Only XML files are scanned for ids, and they are decoded as UTF-8.
                        if (path.endsWith(".xml")) {
                            Matcher m = NEW_ID.matcher(new String(data, StandardCharsets.UTF_8));
                            while (m.find()) {
                                ids.add(m.group(1));
                            }
                        }
                    } else if (path.startsWith("assets/")) {
                        // All AARs share one assets folder, so the same asset path from a later
                        // AAR overwrites an earlier one.
                        write(assets.resolve(path.substring("assets/".length())), readAll(zip.getInputStream(entry)));
                    } else if (path.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(readAll(zip.getInputStream(entry)), StandardCharsets.UTF_8));
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    }
                }
            }
            // Only AARs that had res/ entries add a -S folder.
            if (Files.isDirectory(res.resolve("res"))) {
                resDirs.add(res.resolve("res").toString());
            }
        }

        // The tests' own AARs (Robolectric's androidx.test ones) only add classes.
        for (Path aar : aars("all")) {
            // Matching is by file name, so an AAR present in both folders gives its classes only
            // to target/classes.
            if (appAars.contains(aar.getFileName().toString())) {
                continue;
            }
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry classes = zip.getEntry("classes.jar");
                if (classes != null) {
                    // Only classes.jar is taken here; libs/ jars, resources and manifests of these
                    // AARs are ignored.
                    unpackJar(zip.getInputStream(classes), TARGET.resolve("test-classes"));
                }
            }
        }

        // Some AAR layouts use @id/x before the @+id/x that declares it, which aapt v1 rejects.
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each id becomes one item, for example title gives <item type="id" name="title"/>.
        for (String id : ids) {
            idsXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        idsXml.append("</resources>\n");
        Path idsRes = resRoot.resolve("declared-ids/res");
        write(idsRes.resolve("values/ids.xml"), idsXml.toString().getBytes(StandardCharsets.UTF_8));

        Path rSources = TARGET.resolve("generated-sources/r");
        Files.createDirectories(rSources);
        Path resourceApk = TARGET.resolve("resources.ap_");

        List<String> command = new ArrayList<>();
        command.add(aapt);
        command.add("package");
        command.add("-f");
        // With -m, aapt writes R.java into package folders under the -J directory.
        command.add("-m");
        // Lets a later -S folder add resources that earlier folders don't define.
        command.add("--auto-add-overlay");
        command.add("-M");
        command.add("src/main/AndroidManifest.xml");
        command.add("-I");
        command.add(frameworkRes);
        command.add("-J");
        command.add(rSources.toString());
        command.add("-F");
        command.add(resourceApk.toString());
        // The first folder wins, so the app's own resources go first.
        command.add("-S");
        command.add("src/main/res");
        for (String dir : resDirs) {
            command.add("-S");
            command.add(dir);
        }
        // The generated ids folder comes last, after every AAR folder.
        command.add("-S");
        command.add(idsRes.toString());
        command.add("-A");
        command.add(assets.toString());
        command.add("--extra-packages");
        // Each listed package also gets an R class; with no AAR manifests this is an empty string.
        command.add(String.join(":", packages));

        // Output goes to the build log, and the failure below stops the build with the full
        // command line.
        Process aaptProcess = new ProcessBuilder(command).inheritIO().start();
        if (aaptProcess.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }

        // Absolute paths keep the config valid whatever working directory the tests run from.
        String config = "android_resource_apk=" + resourceApk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_custom_package=com.qualeza.providerapps.template\n";
        write(TARGET.resolve("test-classes/com/android/tools/test_config.properties"), config.getBytes(StandardCharsets.UTF_8));
    }

    static List<Path> aars(String folder) throws IOException {
        Path dir = TARGET.resolve("aars").resolve(folder);
        if (!Files.isDirectory(dir)) {
            // A missing folder gives an empty list, so the matching loop does nothing.
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.list(dir)) {
            // Sorting fixes the -S order and which AAR wins when files collide.
            return files.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void unpackJar(InputStream jar, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // META-INF entries such as jar manifests are not copied into the class folders.
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                    Path out = into.resolve(entry.getName());
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry, and REPLACE_EXISTING lets reruns and later
                    // jars overwrite files.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        // Closes the stream passed in, so callers hand over ownership.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static void write(Path path, byte[] data) throws IOException {
        // Parent folders are created first, and an existing file is overwritten.
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    }
}
