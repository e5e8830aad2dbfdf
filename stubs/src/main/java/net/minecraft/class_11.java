// Stand-in for Minecraft's Path (class_11): the spots of a found way toward a target, and whether it gets there.
package net.minecraft;

import java.util.List;

public class class_11 {
    private final List<class_2338> nodes;
    private final boolean reaches;
    private int index;

    public class_11(List<class_2338> nodes, boolean reaches) { this.nodes = nodes; this.reaches = reaches; }
    public boolean method_21655() { return reaches; }
    public List<class_2338> getNodes() { return nodes; }
    public boolean isFinished() { return index >= nodes.size(); }
    public class_2338 currentNode() { return nodes.get(index); }
    public void next() { index++; }
    public class_2338 getEnd() { return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1); }
}
