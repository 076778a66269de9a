import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Mirrors src/main/java into target/built-src, leaving out every file named in build/not-yet-built.txt
 * (paths relative to src/main/java, one a line, '#' starts a comment). kotlinc and javac then compile
 * target/built-src. Files are copied only when changed, and files no longer wanted are removed.
 *
 * usage: java build/SourceFilter.java SRC_DIR LIST OUT_DIR
 */
public class SourceFilter {
  public static void main(String[] args) throws IOException {
    Path src = Path.of(args[0]), list = Path.of(args[1]), out = Path.of(args[2]);
    Set<String> excluded = new HashSet<>();
    for (String line : Files.readAllLines(list)) {
      line = line.strip();
      if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
    }
    Set<String> wanted = new HashSet<>();
    try (Stream<Path> files = Files.walk(src)) {
      for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(p).toString().replace('\\', '/');
        if (excluded.contains(rel)) continue;
        wanted.add(rel);
        Path target = out.resolve(rel);
        byte[] data = Files.readAllBytes(p);
        if (Files.exists(target) && Arrays.equals(data, Files.readAllBytes(target))) continue;
        Files.createDirectories(target.getParent());
        Files.write(target, data);
      }
    }
    if (Files.exists(out)) {
      try (Stream<Path> files = Files.walk(out)) {
        for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
          if (!wanted.contains(out.relativize(p).toString().replace('\\', '/'))) Files.delete(p);
        }
      }
    }
    System.out.println("SourceFilter: " + wanted.size() + " files built, " + excluded.size() + " left out");
  }
}
