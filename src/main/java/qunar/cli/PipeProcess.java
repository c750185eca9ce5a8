/*
 * Runs one external command, writes text to its standard input and collects its standard output
 * and error in parallel on an executor that a subclass supplies. Subclasses choose the input, the
 * executor and how stdout becomes a T; stderr becomes text by default. waitFor stores the results
 * in plain instance fields that each run overwrites, so getOutput and getError are meant to be
 * read after waitFor returns.
 */
package qunar.cli;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import qunar.agile.Closer;

/**
 * 利用外部进程，执行命令行操作<br/>
 * 需要传递input和输出output/error
 * 
 */
public abstract class PipeProcess<T> {
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    private final String command;
    private String error;
    private T output;

    public PipeProcess(String command) {
        this.command = command;
    }

    public int waitFor() {
        String input = getInput();

        logger.debug("execute {}|{}", input, command);
        Process proc = null;
        try {
            // Runtime.exec with a single string splits the command on whitespace; if the process
            // cannot start, -1 is returned and output and error keep their previous values.
            proc = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            logger.error("Failed to create process", e);
            return -1;
        }
        InputStream os = null, es = null;
        OutputStreamWriter writer = new OutputStreamWriter(proc.getOutputStream());
        // Both collectors start before any input is written, so the child cannot stall on a full
        // stdout or stderr pipe while this thread is still writing or waiting.
        Future<T> _output = getExecutor().submit(getOutputCollector(os = proc.getInputStream()));
        Future<String> _error = getExecutor().submit(getErrorCollector(es = proc.getErrorStream()));

        int ret = -1;
        try {
            writer.write(input);
            writer.flush();
            // Closing the writer sends end-of-file to the child, which commands that read until
            // their input ends need in order to finish.
            writer.close();

            // Any exception from here on, including a failing collector, is only logged; ret stays
            // -1 or holds the exit code if waitFor already returned, and a field whose get did not
            // complete keeps its old value.
            ret = proc.waitFor();
            output = _output.get();
            error = _error.get();
        } catch (Exception e) {
            logger.error("Exception", e);
        } finally {
            cancel(_error, _output);
            clean(proc, writer, es, os);
        }
        return ret;
    }

    public T getOutput() {
        return output;
    }

    public String getError() {
        return error;
    }

    protected abstract ExecutorService getExecutor();

    protected abstract String getInput();

    protected abstract Callable<T> getOutputCollector(InputStream inputStream);

    protected Callable<String> getErrorCollector(InputStream errorStream) {
        return new TextCollector(errorStream);
    }

    private static void cancel(Future<?>... futures) {
        for (Future<?> future : futures)
            if (future != null)
                future.cancel(true);
    }

    private static void clean(Process proc, Closeable... closeables) {
        if (proc != null)
            proc.destroy();
        Closer.close(closeables);
    }

}
