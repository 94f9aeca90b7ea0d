// Stand-in for Minecraft's StructurePlacementCalculator (class_7869): a world's structure sets and their ring positions.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class class_7869 {
    private final long seed;
    private final List<class_6880<class_7059>> structureSets;
    private final Map<class_6871, List<class_1923>> ringPositions = new HashMap<>();

    public class_7869(long seed, List<class_6880<class_7059>> structureSets) {
        this.seed = seed;
        this.structureSets = structureSets;
    }

    public List<class_6880<class_7059>> method_46697() { return structureSets; }

    /** tryCalculate: works out the ring positions of every concentric placement. */
    public void method_46706() {
        for (class_6880<class_7059> set : method_46697()) {
            if (set.comp_349().comp_511() instanceof class_6871 rings) method_46707(rings);
        }
    }

    /**
     * Positions are worked out on the calling thread at the first request, unlike Minecraft, which
     * computes them asynchronously.
     */
    public synchronized List<class_1923> method_46707(class_6871 placement) {
        return ringPositions.computeIfAbsent(placement, this::rings);
    }

    /** Each ring holds more positions than the one inside it and lies 6 distances further out. */
    private List<class_1923> rings(class_6871 p) {
        Random random = new Random(seed);
        List<class_1923> positions = new ArrayList<>();
        double angle = random.nextDouble() * Math.PI * 2;
        int ring = 0;
        int perRing = p.spread;
        int inRing = 0;
        for (int i = 0; i < p.count; i++) {
            double radius = p.distance * (4 + ring * 6) + (random.nextDouble() - 0.5) * p.distance * 2.5;
            // Each position stays where its ring puts it, unlike Minecraft, which moves it toward
            // a nearby preferred biome.
            positions.add(new class_1923((int) Math.round(Math.cos(angle) * radius), (int) Math.round(Math.sin(angle) * radius)));
            angle += Math.PI * 2 / perRing;
            if (++inRing == perRing) {
                ring++;
                inRing = 0;
                perRing = Math.min(perRing + 2 * perRing / (ring + 1), p.count - i - 1);
                angle += random.nextDouble() * Math.PI;
            }
        }
        return positions;
    }
}
