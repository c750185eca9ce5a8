/*
 * Runs a short demo of library helpers in order: a Date is encoded to bytes and decoded back, a
 * trie finds the longest word at a position, a byte count is formatted, and per-thread trace
 * logging is enabled, written and printed.
 */
import java.util.Date;
import java.util.logging.Level;

import qunar.agile.Formats;
import qunar.agile.TraceLogger;
import qunar.codec.trans.SerializingTranscoder;
import qunar.collection.trie.TrieTree;
import qunar.collection.trie.TrieUtil;

public class Example {

    public static void main(String[] args) {
        SerializingTranscoder transcoder = new SerializingTranscoder();
        byte[] bytes = transcoder.encode(new Date());
        System.out.println("transcoded " + bytes.length + " bytes -> " + transcoder.decode(bytes));

        TrieTree<String> trie = new TrieTree<String>();
        trie.insert("北京", "city");
        trie.insert("北京西站", "station");
        String line = "到北京西站去";
        // The result is an exclusive end index, so from index 1 the longest match "北京西站" ends at
        // 5.
        int end = TrieUtil.findWord(trie.createWalker(), line, 1, line.length());
        System.out.println("longest word at 1: " + line.substring(1, end));

        System.out.println("1536 bytes = " + Formats.byteFormat(1536));

        TraceLogger.enable(Level.INFO, false);
        TraceLogger.info("step one");
        TraceLogger.info("step two");
        System.out.println(TraceLogger.clear());
    }
}
