/*
 * Compares hutool tree nodes, either directly or by their weights.
 */
package unnamed;

import cn.hutool.core.lang.tree.Node;

public final class TreeNodes {

    public static int compareNodes(Node a, Object b) {
        return a.compareTo((Node) b);
    }

    public static int compareWeights(Node a, Node b) {
        Comparable<?> weight = a.getWeight();
        // If a's weight is null, the nodes count as equal and 0 is returned, whatever b's weight
        // is.
        return null != weight ? ((Comparable) weight).compareTo(b.getWeight()) : 0;
    }
}
