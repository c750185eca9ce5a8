/*
 * Steps through a trie one character at a time, reporting match states.
 */
package qunar.collection.trie;

public interface Walker<T> {

    public static enum State {
        MISS, FOUND, WORD
    }

    State walk(Character c);

    T getValue();

    void reset();
}
