/*
 * Wraps a DOM Element and hands it back unchanged.
 */
package qunar.dom;

import org.w3c.dom.Element;

public class ElementNode {

    private final Element element;

    public ElementNode(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

}
