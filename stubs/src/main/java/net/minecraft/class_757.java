// Stand-in for Minecraft's GameRenderer (class_757): records the post processor it loaded or dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_757 {
    private class_2960 postProcessor;
    public final List<String> postProcessorHistory = new ArrayList<>();

    private void method_3168(class_2960 id) {
        postProcessor = id;
        postProcessorHistory.add("load " + id);
    }

    public void method_3207() {
        if (postProcessor != null) postProcessorHistory.add("disable " + postProcessor);
        postProcessor = null;
    }

    public class_2960 postProcessor() { return postProcessor; }
}
