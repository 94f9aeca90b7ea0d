// Stand-in for Minecraft's CreateWorldScreen (class_525): the world type button and Customize, which opens the type's editor.
package net.minecraft;

public class class_525 extends class_437 {
    private final class_8100 worldCreator;
    public class_4185 customizeButton;

    public class_525(class_8100 worldCreator) {
        super(class_2561.method_43470("Create New World"));
        this.worldCreator = worldCreator;
    }

    public class_8100 method_48657() { return worldCreator; }

    @Override
    protected void method_25426() {
        class_8100.class_8101 type = worldCreator.method_48730();
        // The only type offered is the creator's current one, and choosing it changes nothing in
        // the creator; Minecraft lists the presets and sets the chosen one.
        method_37063(class_5676.<class_8100.class_8101>method_32606(t -> class_2561.method_43470(
                        t.comp_1238().method_40230().map(k -> k.method_29177().toString()).orElse("?")))
                .method_32624(type).method_35723(field_22789 / 2 - 155, 100, 150, 20, class_2561.method_43470("World Type")));
        class_5293 provider = worldCreator.method_48731();
        customizeButton = method_37063(class_4185.method_46430(class_2561.method_43470("Customize"), b -> field_22787.method_1507(
                        worldCreator.method_48731().createEditScreen(this, worldCreator.method_48728())))
                .method_46434(field_22789 / 2 + 5, 100, 150, 20).method_46431());
        customizeButton.field_22763 = provider != null;
    }
}
