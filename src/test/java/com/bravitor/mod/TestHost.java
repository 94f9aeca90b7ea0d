package com.bravitor.mod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import standin.Host;

/** Opens worlds in the stand-in host and ticks them at the game's pace, for the tests. */
public final class TestHost {
    private TestHost() {
    }

    /** A new world of the default preset in dir, seed 0, its player joined. */
    public static Host open(Path dir) throws Exception {
        return Host.open(dir, 0L);
    }

    /** Ticks server and client 20 times a second until the condition holds; fails after timeoutMs. */
    public static void tickUntil(Host host, BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "condition not reached in " + timeoutMs + " ms");
            host.tick();
            Thread.sleep(50);
        }
    }
}
