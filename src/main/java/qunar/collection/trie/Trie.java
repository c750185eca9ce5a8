/*
 * Abstraction of a trie that hands out walkers for character-by-character matching.
 */
package qunar.collection.trie;

public interface Trie<T> {

    Walker<T> createWalker();
}
