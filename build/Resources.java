// Build step run by exec-maven-plugin before compiling: puts the classes of the AAR
// dependencies on the class path (target/classes, or target/test-classes for the
// test-only ones) and runs Debian's aapt on src/main/res with the AARs' res/ folders,
// writing R into target/generated-sources/r and the resource table to target/resources.ap_.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Resources {
    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory, and every other path resolves against it.
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        // Holds the file names of AARs handled in the compile scope, so the test pass skips any
        // AAR that is also a compile dependency. This depends on compile being processed first.
        Set<String> compileAars = new HashSet<>();
        List<Path> resDirs = new ArrayList<>();
        // The TreeSet keeps the packages sorted and without duplicates, so the --extra-packages
        // value is the same from run to run. It starts with two fixed packages and gains one per
        // compile AAR manifest.
        Set<String> packages = new TreeSet<>(Arrays.asList("com.garnorio.material", "com.uugof"));
        // Compile runs before test, and a scope whose aars folder is missing is skipped.
        for (String scope : new String[]{"compile", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(aars::add); }
            // Sorting fixes the extraction order and the -S order. That order decides which AAR's
            // file survives when two AARs write the same path under REPLACE_EXISTING.
            Collections.sort(aars);
            for (Path aar : aars) {
                String name = aar.getFileName().toString();
                if (scope.equals("test") && compileAars.contains(name)) continue;
                if (scope.equals("compile")) compileAars.add(name);
                Path classes = target.resolve(scope.equals("compile") ? "classes" : "test-classes");
                // Each AAR gets its own folder named after its file without ".aar". For example,
                // foo-1.0.aar goes to target/aar-res/foo-1.0, and its res/ entries keep their
                // prefix under that folder.
                Path res = target.resolve("aar-res").resolve(name.replace(".aar", ""));
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // Jars go to the classes folder in both scopes, while resources and the
                        // manifest are used only for compile AARs.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), classes);
                        } else if (scope.equals("compile") && n.startsWith("res/")) {
                            copy(zip.getInputStream(e), res.resolve(n));
                        } else if (scope.equals("compile") && n.equals("AndroidManifest.xml")) {
                            String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                            // Only the first package="..." attribute found in the manifest text is
                            // taken, and a manifest without one adds nothing.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                            if (m.find()) packages.add(m.group(1));
                        }
                    }
                }
                // Only an AAR that carried at least one res/ file contributes an -S directory.
                if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
            }
        }
        Path rDir = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(rDir);
        // -f overwrites earlier output, -m writes R under package folders below -J, and
        // --auto-add-overlay lets the AAR folders add resources that src/main/res lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        // --extra-packages makes aapt write an R class for each listed package, joined with ':',
        // for example "a.b:c.d".
        cmd.addAll(Arrays.asList("-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "--extra-packages", String.join(":", packages),
                "-F", target.resolve("resources.ap_").toString()));
        // aapt's output goes to the build log, and a nonzero exit code stops the build step with
        // the exception below.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries are skipped, so the manifests and signature files of different jars
            // are not copied into the classes folder.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            copy(zin, out.resolve(e.getName()));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        // Parent folders are created first because Files.copy does not create them.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
