/*
 * Checks that ElementList wraps a NodeList, keeping its size, order and the same Element objects.
 */
package qunar.dom;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ElementListTest {

    @Test
    public void wrapsNodeListElements() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream("<r><a i='0'/><b/><a i='1'/></r>".getBytes()));
        // Only the two a elements match, in document order, so index 1 is the one with i='1'.
        NodeList nodes = doc.getElementsByTagName("a");
        ElementList list = ElementList.as(nodes);
        assertEquals(2, list.size());
        // assertSame shows that the wrapper keeps the original node rather than a copy.
        assertSame(nodes.item(1), list.get(1).getElement());
        assertEquals("1", list.get(1).getElement().getAttribute("i"));
    }
}
