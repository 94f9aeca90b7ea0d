// Stand-in for Minecraft's ClientWorld (class_638): the client's entities and the blocks of the chunks it has received.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 extends class_1937 {
    private final class_3218 source;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public class_638(class_3218 source) {
        super(true);
        this.source = source;
    }

    public void method_2942(int id, class_1297 entity) { entities.put(id, entity); }

    public void method_2945(int id, class_1297.class_5529 reason) {
        class_1297 entity = entities.remove(id);
        if (entity != null) entity.method_5650(reason);
    }

    public Collection<class_1297> method_18112() { return entities.values(); }

    public void method_18116() {
        for (class_1297 entity : new ArrayList<>(entities.values())) entity.method_5773();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Reads the server world's loaded chunk directly, unlike Minecraft, whose client world
        // holds only chunk data sent to it.
        class_2791 chunk = source.loadedChunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return chunk == null ? class_2246.field_10124.method_9564() : chunk.method_8320(pos);
    }

    @Override
    public int method_31607() { return source.method_31607(); }

    @Override
    public int method_31605() { return source.method_31605(); }
}
