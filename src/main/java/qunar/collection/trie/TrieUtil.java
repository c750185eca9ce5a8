/*
 * Finds the longest stored word beginning at start and ending before end, returning its exclusive
 * end index or -1.
 */
package qunar.collection.trie;

public class TrieUtil {

    public static <T> int findWord(Walker<T> walker, CharSequence line, int start, int end ) {
        walker.reset();
        if ( start >= line.length() || start >= end ) {
            throw new IndexOutOfBoundsException("");
        }
        if (end > line.length()) {
            throw new IndexOutOfBoundsException("");
        }
        int mark = -1;
        for ( int i = start ; i < end; i++ ) {
            Walker.State state = walker.walk(line.charAt(i));
            switch(state) {
            case MISS:
                // Example: with words "ab" and "abcd" on "abcx" from 0, mark becomes 2 after 'b',
                // 'x' misses, so 2 is returned.
                return mark;
            case WORD:
                mark = i + 1;
            }
        }
        return mark;
    }
}
