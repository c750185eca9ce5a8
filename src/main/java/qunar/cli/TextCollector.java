/*
 * Reads a stream line by line with the platform charset and rejoins the lines with the platform
 * line separator, dropping the final terminator; an empty stream gives an empty string.
 */
package qunar.cli;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.concurrent.Callable;

public class TextCollector implements Callable<String> {

    private final InputStream stream;

    public TextCollector(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public String call() throws Exception {
        StringWriter _writer = new StringWriter();
        BufferedWriter writer = new BufferedWriter(_writer);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        // first puts the separator only between lines, so "a", newline, "b", newline becomes a,
        // separator, b.
        boolean first = true;
        while ((line = reader.readLine()) != null) {
            if (!first)
                writer.newLine();
            first = false;
            writer.write(line);
        }
        writer.close();
        return _writer.toString();
    }

}
