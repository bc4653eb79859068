import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: puts the classes of each AAR that Maven copied into target/aar/<scope>/ on a class
 * path. compile and provided AARs go into target/classes, runtime and test ones into
 * target/test-classes. Arguments: the aar folder, the classes folder, the test-classes folder.
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]);
        // A missing or non-folder first argument ends the run quietly, with nothing written.
        if (!Files.isDirectory(aars)) {
            return;
        }
        try (Stream<Path> files = Files.walk(aars)) {
            // The cast lets a for-each loop run over the stream's iterator, while the enclosing
            // try still closes the walk. The walk reaches nested folders at any depth.
            for (Path aar : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".aar"))::iterator) {
                // This is the name of the folder directly holding the file. An AAR lying directly
                // in target/aar gets the scope "aar", so it goes to the third argument.
                String scope = aar.getParent().getFileName().toString();
                boolean main = scope.equals("compile") || scope.equals("provided");
                unpack(aar, Paths.get(main ? args[1] : args[2]));
            }
        }
    }

    private static void unpack(Path aar, Path target) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                String name = entry.getName();
                // A jar nested deeper, such as libs/x/y.jar, still matches, because the test looks
                // only at the prefix and the suffix.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                        extract(jar, target);
                    }
                }
            }
        }
    }

    private static void extract(ZipInputStream jar, Path target) throws IOException {
        for (ZipEntry entry = jar.getNextEntry(); entry != null; entry = jar.getNextEntry()) {
            if (entry.isDirectory() || !entry.getName().endsWith(".class")) {
                continue;
            }
            // Normalizing folds any ".." segments, so an entry named ../../A.class lands outside
            // target and is skipped by the next check.
            Path out = target.resolve(entry.getName()).normalize();
            if (!out.startsWith(target)) {
                continue;
            }
            Files.createDirectories(out.getParent());
            // Copying from the stream reads only up to the end of the current entry and leaves the
            // stream open for getNextEntry. REPLACE_EXISTING means a class met later in walk order
            // overwrites an earlier one with the same name.
            Files.copy((InputStream) jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
