// Rewrites the AARs built on the old android.support libraries to androidx, with the served jetifier-processor.
// Usage: java -cp <jetifier-processor and its dependencies> Jetify.java <folder of AARs> <output folder>
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, true, null);
        Set<FileMapping> mappings = new HashSet<>();
        // Each rewritten AAR keeps its input file name inside the output folder.
        new File(args[1]).mkdirs();
        // Subfolders are not searched; if the input path is not a directory, listFiles returns
        // null and the loop throws.
        for (File aar : new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"))) {
            mappings.add(new FileMapping(aar, new File(args[1], aar.getName())));
        }
        processor.transform2(mappings, true, false);
    }
}
