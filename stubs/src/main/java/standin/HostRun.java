package standin;

import java.nio.file.*;
import java.util.*;

/** For the mods' tests: runs the stand-in host in its own JVM, as the README starts it. */
public class HostRun {
    public static String run(Path world, String config, String side, String... exploders) throws Exception {
        if (config != null) {
            Files.createDirectories(world.resolve("serverconfig"));
            Files.writeString(world.resolve("serverconfig/secureexplosion-server.toml"), config);
        }
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Xshare:off",
                "-Djava.system.class.loader=standin.launch.MixinLoader", "-cp", System.getProperty("java.class.path"),
                "standin.Host", side, world.toString()));
        command.addAll(List.of(exploders));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        return new String(process.getInputStream().readAllBytes());
    }

    // Runs a server with the exploders that begin the "exploder: result" lines.
    public static void expect(Path world, String config, String... lines) throws Exception {
        String output = run(world, config, "server",
                Arrays.stream(lines).filter(line -> line.matches("\\w+: .*")).map(line -> line.split(":")[0]).toArray(String[]::new));
        for (String line : lines) {
            if (!output.contains(line)) {
                throw new AssertionError(line + " not in:\n" + output);
            }
        }
    }
}
