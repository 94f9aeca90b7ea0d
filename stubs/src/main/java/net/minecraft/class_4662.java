// Stand-in for Minecraft's TreeDecorator (class_4662) and its Generator: a tree's logs and leaves, and the blocks decorators place.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_4662 {
    public abstract void method_23469(class_7402 generator);

    public static class class_7402 {
        private final List<class_2338> logs;
        private final class_5819 random;
        public final Map<class_2338, class_2680> placed = new LinkedHashMap<>();

        public class_7402(List<class_2338> logs, class_5819 random) {
            this.logs = logs;
            this.random = random;
        }

        public List<class_2338> method_43321() { return logs; }

        public class_5819 method_43320() { return random; }

        public void method_43318(class_2338 pos, class_2680 state) { placed.put(pos, state); }
    }
}
