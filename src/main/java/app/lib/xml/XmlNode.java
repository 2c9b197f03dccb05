package app.lib.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A read-only view of a DOM element or attribute: its name, its text, its attributes and its element
 * children, each again as an XmlNode.
 */
public class XmlNode {

    private final Node node;

    public XmlNode(Node node) {
        this.node = node;
    }

    public String getName() {
        return node.getNodeName();
    }

    /**
     * An attribute's value, or an element's own text (its direct text children joined and trimmed); null
     * when the element holds no text.
     */
    public String getValue() {
        if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            return node.getNodeValue();
        }
        StringBuilder text = new StringBuilder();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String value = text.toString().trim();
        return value.isEmpty() ? null : value;
    }

    public List<XmlNode> getAttributes() {
        List<XmlNode> list = new ArrayList<>();
        NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            for (int i = 0; i < attributes.getLength(); i++) {
                list.add(new XmlNode(attributes.item(i)));
            }
        }
        return list;
    }

    public List<XmlNode> getChildren() {
        List<XmlNode> list = new ArrayList<>();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                list.add(new XmlNode(children.item(i)));
            }
        }
        return list;
    }

    public int getChildrenCount() {
        return getChildren().size();
    }
}
