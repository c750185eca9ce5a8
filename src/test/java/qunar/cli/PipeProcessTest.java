/*
 * Runs shell commands through PipeProcess subclasses that feed a fixed string to stdin and collect
 * stdout as text or as an image; it needs tr, ls and base64 on the path.
 */
package qunar.cli;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import javax.imageio.ImageIO;

import org.junit.Test;

import qunar.concurrent.ManagedExecutors;

public class PipeProcessTest {

    /**
     * Supplies the shared daemon pool as executor and a fixed string as the process input, leaving
     * only the output collector to each subclass.
     */
    static abstract class Piped<T> extends PipeProcess<T> {
        private final String input;

        Piped(String command, String input) {
            super(command);
            this.input = input;
        }

        protected ExecutorService getExecutor() {
            return ManagedExecutors.getExecutor();
        }

        protected String getInput() {
            return input;
        }
    }

    static class TextProcess extends Piped<String> {
        TextProcess(String command, String input) {
            super(command, input);
        }

        protected Callable<String> getOutputCollector(InputStream inputStream) {
            return new TextCollector(inputStream);
        }
    }

    @Test
    public void pipesInputThroughCommandKeepingLines() {
        // tr upper-cases the input, and the expected output has no trailing newline after the last
        // line.
        TextProcess p = new TextProcess("tr a-z A-Z", "hello\nworld\n");
        assertEquals(0, p.waitFor());
        assertEquals("HELLO\nWORLD", p.getOutput());
        // A successful run is expected to leave the error text empty, not null.
        assertEquals("", p.getError());
    }

    @Test
    public void stderrFillsErrorAndUnstartableCommandFails() {
        // ls exits non-zero for a missing path and prints that path on stderr.
        TextProcess p = new TextProcess("ls /no/such/path", "");
        assertTrue(p.waitFor() != 0);
        assertTrue(p.getError().contains("/no/such/path"));
        // A command that cannot start at all is expected to make waitFor return -1.
        assertEquals(-1, new TextProcess("no-such-command-here", "").waitFor());
    }

    @Test
    public void imageCollectorReadsDecodedPng() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3×2 PNG is encoded to base64 so that base64 -d can turn it back into raw image bytes
        // on stdout.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        final String base64 = Base64.getEncoder().encodeToString(png.toByteArray());
        PipeProcess<BufferedImage> p = new Piped<BufferedImage>("base64 -d", base64) {
            protected Callable<BufferedImage> getOutputCollector(InputStream inputStream) {
                return new ImageCollector(inputStream);
            }
        };
        assertEquals(0, p.waitFor());
        // Matching width and height show that the collector decoded the image from the piped
        // bytes.
        assertEquals(3, p.getOutput().getWidth());
        assertEquals(2, p.getOutput().getHeight());
    }
}
