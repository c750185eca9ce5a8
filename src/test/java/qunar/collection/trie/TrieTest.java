/*
 * Tests a trie holding "北京"→1 and "北京西站"→2: finding the longest word from a start index, the
 * walker state after each step, and rejecting bad ranges.
 */
package qunar.collection.trie;

import static org.junit.Assert.*;

import org.junit.Test;

public class TrieTest {

    private static TrieTree<Integer> tree() {
        TrieTree<Integer> tree = new TrieTree<Integer>();
        tree.insert("北京", 1);
        tree.insert("北京西站", 2);
        return tree;
    }

    @Test
    public void findWordGivesEndOfLongestWord() {
        // The same walker serves all four findWord calls.
        Walker<Integer> walker = tree().createWalker();
        // From index 1 the longest word is "北京西站" at indexes 1 to 4, so the exclusive end is 5.
        assertEquals(5, TrieUtil.findWord(walker, "到北京西站去", 1, 6));
        // Here "北京西" is only a prefix and "去" ends the path, so the result falls back to the end
        // of "北京", which is 3.
        assertEquals(3, TrieUtil.findWord(walker, "到北京西去", 1, 5));
        // Starting on "到" matches nothing, and "北" alone is a prefix but not a word, so both give
        // -1.
        assertEquals(-1, TrieUtil.findWord(walker, "到北京西站去", 0, 6));
        assertEquals(-1, TrieUtil.findWord(walker, "北", 0, 1));
    }

    @Test
    public void walkerStatesAndValues() {
        Walker<Integer> walker = tree().createWalker();
        // FOUND means a prefix of some word; WORD means a whole word whose value getValue returns.
        assertEquals(Walker.State.FOUND, walker.walk('北'));
        assertEquals(Walker.State.WORD, walker.walk('京'));
        assertEquals(Integer.valueOf(1), walker.getValue());
        assertEquals(Walker.State.FOUND, walker.walk('西'));
        assertEquals(Walker.State.WORD, walker.walk('站'));
        assertEquals(Integer.valueOf(2), walker.getValue());
        // No word continues after "北京西站", so the next step misses; reset returns to the root,
        // where 'x' also misses.
        assertEquals(Walker.State.MISS, walker.walk('北'));
        walker.reset();
        assertEquals(Walker.State.MISS, walker.walk('x'));
    }

    @Test
    public void badBoundsThrow() {
        Walker<Integer> walker = tree().createWalker();
        // For the two-character text: start past the end, an empty range, and an end past the
        // length must each throw.
        int[][] bounds = { { 2, 3 }, { 1, 1 }, { 0, 3 } };
        for (int[] b : bounds) {
            try {
                TrieUtil.findWord(walker, "北京", b[0], b[1]);
                fail();
            } catch (IndexOutOfBoundsException e) {
            }
        }
    }
}
