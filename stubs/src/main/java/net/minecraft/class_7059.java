// Stand-in for Minecraft's StructureSet (class_7059): structures and the placement they share.
package net.minecraft;

import java.util.List;

public record class_7059(List<class_3195> comp_510, class_6874 comp_511) {
}
