// Stand-in for Fabric Loader's FabricLoader: hands out the running game instance.
package net.fabricmc.loader.api;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Object gameInstance;

    public static FabricLoader getInstance() { return INSTANCE; }

    public Object getGameInstance() { return gameInstance; }

    /** Set by the host when the game starts. */
    public void setGameInstance(Object gameInstance) { this.gameInstance = gameInstance; }
}
