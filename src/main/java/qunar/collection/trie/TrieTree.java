/*
 * Builds a character trie that maps strings to values and lets walkers match input against it one
 * character at a time. insert turns each character into a compact code through codeMap, descends
 * from root creating child nodes keyed by those codes, and stores the value at the last node.
 * Walkers from createWalker share root and codeMap but keep their own position, and never add
 * codes or nodes. A node counts as a word only when its payload is non-null.
 */
package qunar.collection.trie;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TrieTree<T> implements Trie<T> {

    private final TreeNode<T> root    = new TreeNode<T>();
    private final Map<Character, Character> codeMap = new HashMap<Character, Character>();

    public void insert(CharSequence text, T value) {
        TreeNode<T> curNode = this.root;
        final int n = text.length();
        for (int i = 0; i < n; i++) {
            Character code = getCode(text.charAt(i), true);
            curNode = curNode.get(code, true);
        }
        curNode.payload = value;
    }

    // Maps each character to a compact code assigned in order of first appearance.
    private Character getCode(Character c, boolean create) {
        Character code = codeMap.get(c);
        // With create false an unseen character yields null, which the walker turns into MISS
        // without growing the map.
        if (code == null && create) {
            // Example: inserting "ab" then "ba" gives 'a' code 0 and 'b' code 1, and the second
            // insertion reuses both.
            code = (char) codeMap.size();
            codeMap.put(c, code);
        }
        return code;
    }

    public Map<Character, Character> getCodeMap() {
        // Read-only view that also reflects characters added by later inserts.
        return Collections.unmodifiableMap(codeMap);
    }

    private class TreeWalker implements Walker<T> {

        TreeNode<T> curNode = TrieTree.this.root;

        @Override
        public State walk(Character c) {
            Character code = getCode(c, false);

            if (code == null) {
                return State.MISS;
            }
            curNode = curNode.get(code, false);
            if (curNode == null) {
                return State.MISS;
            }
            // FOUND means the input so far is only a prefix of inserted text; WORD means a value
            // was stored at this node.
            return curNode.payload == null ? State.FOUND : State.WORD;
        }

        @Override
        public T getValue() {
            return curNode.payload;
        }

        @Override
        public void reset() {
            curNode = TrieTree.this.root;
        }

    }

    @Override
    public Walker<T> createWalker() {
        return this.new TreeWalker();
    }

    private static class TreeNode<T> {

        private T payload = null;

        private Map<Character, TreeNode<T>> childs;

        TreeNode<T> get(Character c, boolean create) {
            // The child map is created lazily, so lookups with create false on leaf nodes allocate
            // nothing.
            if (childs == null) {
                if (!create) {
                    return null;
                }
                childs = new TreeMap<Character, TreeNode<T>>();
            }
            TreeNode<T> child = childs.get(c);
            if (child == null && create) {
                childs.put(c, child = new TreeNode<T>());
            }
            return child;
        }

    }

}
