/*
 * Presents a DOM NodeList as a read-only List of ElementNode, wrapping each item when it is
 * accessed.
 */
package qunar.dom;

import java.util.AbstractList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ElementList extends AbstractList<ElementNode> {

    private final NodeList nodelist;

    public ElementList(NodeList nodelist) {
        this.nodelist = nodelist;
    }

    @Override
    public ElementNode get(int index) {
        // A new wrapper is made on every call, and the cast requires every item to be an Element.
        return new ElementNode((Element) nodelist.item(index));
    }

    @Override
    public int size() {
        return nodelist.getLength();
    }

    public static final ElementList as(NodeList nodelist) {
        return new ElementList(nodelist);
    }


}
