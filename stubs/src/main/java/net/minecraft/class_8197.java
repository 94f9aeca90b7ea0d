// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterList (class_8197): the biomes it can give.
package net.minecraft;

import java.util.List;

public record class_8197(List<class_6880<class_1959>> biomes) {
}
