// Rewrites the android.support references of an unpacked pre-AndroidX library (SmartRefreshLayout kernel 2.0.5) to AndroidX, as Jetifier does in a Gradle build.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Rewrites, in place, each .class file under the directory given as the first argument that names
 * an android/support/ class, using the prefix table below.
 */
public class Jetify {
    /**
     * Keys are internal-name prefixes written with slashes; a key may be a whole class name, as
     * with ViewPager, which then wins over the shorter package key that also matches.
     */
    static final Map<String, String> PACKAGES = new HashMap<>();
    static {
        PACKAGES.put("android/support/annotation/", "androidx/annotation/");
        PACKAGES.put("android/support/v4/content/", "androidx/core/content/");
        PACKAGES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PACKAGES.put("android/support/v4/view/", "androidx/core/view/");
        PACKAGES.put("android/support/v4/widget/", "androidx/core/widget/");
        PACKAGES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        PACKAGES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PACKAGES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
    }

    static String map(String name) {
        String best = null;
        for (String prefix : PACKAGES.keySet()) {
            // Keeps the longest matching key, so android/support/v4/view/ViewPager$X becomes
            // androidx/viewpager/widget/ViewPager$X, not androidx/core/view/ViewPager$X, whatever
            // the HashMap order.
            if (name.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        // A name with no matching key comes back unchanged.
        return best == null ? name : PACKAGES.get(best) + name.substring(best.length());
    }

    public static void main(String[] args) throws IOException {
        // ASM's Remapper sends the names inside descriptors and signatures through map, so this
        // one hook covers every class reference.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Jetify.map(internalName);
            }
        };
        List<Path> classes;
        // Paths are collected first so the walk's stream is closed before any file is rewritten.
        try (Stream<Path> s = Files.walk(Paths.get(args[0]))) {
            classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path p : classes) {
            byte[] in = Files.readAllBytes(p);
            // ISO-8859-1 turns each byte into one char, so the ASCII text is found anywhere in the
            // constant pool; files without it are left untouched.
            if (!new String(in, "ISO-8859-1").contains("android/support/")) {
                continue;
            }
            ClassReader reader = new ClassReader(in);
            // With flags 0 nothing is recomputed, so frames and max values pass through as read.
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            Files.write(p, writer.toByteArray());
        }
    }
}
