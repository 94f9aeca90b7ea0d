// Stand-in for Minecraft's ConcentricRingsStructurePlacement (class_6871): count positions on rings around the origin.
package net.minecraft;

public class class_6871 extends class_6874 {
    final int distance;
    final int spread;
    final int count;

    public class_6871(int distance, int spread, int count) {
        this.distance = distance;
        this.spread = spread;
        this.count = count;
    }

    @Override
    public boolean method_40168(class_7869 calculator, int chunkX, int chunkZ) {
        java.util.List<class_1923> positions = calculator.method_46707(this);
        return positions != null && positions.contains(new class_1923(chunkX, chunkZ));
    }
}
