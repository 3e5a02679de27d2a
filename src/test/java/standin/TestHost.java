/*
 * Runs standin.Launch as the main class of a child JVM, giving it the target name, --gameDir and
 * -D properties. The child's stdout and stderr go to out.txt and err.txt in the game folder and
 * are read back into a Result once it ends.
 */
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs the start in a process of its own, as the README's commands do, for jobs that end or fail the start. */
public final class TestHost
{
    public record Result(int exit, String out, String err) {}

    /** Launch target --gameDir dir, with -D properties, the given lines as standard input (null keeps it open). */
    public static Result run(Path dir, String target, List<String> properties, String input)
    {
        // Reusing java.home and java.class.path gives the child the same JDK and the same classes,
        // standin.Launch among them, as the test JVM.
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path")));
        // Each entry has the form name=value and becomes -Dname=value ahead of the main class.
        properties.forEach(p -> cmd.add("-D" + p));
        cmd.addAll(List.of(Launch.class.getName(), target, "--gameDir", dir.toString()));
        try
        {
            // Output goes to files rather than pipes, so the child cannot block on a full pipe
            // buffer while this thread waits for it.
            Process p = new ProcessBuilder(cmd).redirectError(dir.resolve("err.txt").toFile()).redirectOutput(dir.resolve("out.txt").toFile()).start();
            if (input != null)
            {
                p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
                // Closing stdin after writing signals end of input to the child. With null input
                // the stream is never closed.
                p.getOutputStream().close();
            }
            // A child still running after 120 seconds is killed, and the call throws instead of
            // returning a Result.
            if (!p.waitFor(120, TimeUnit.SECONDS))
            {
                p.destroyForcibly();
                throw new IllegalStateException("The start did not end");
            }
            return new Result(p.exitValue(), java.nio.file.Files.readString(dir.resolve("out.txt")), java.nio.file.Files.readString(dir.resolve("err.txt")));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (InterruptedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
