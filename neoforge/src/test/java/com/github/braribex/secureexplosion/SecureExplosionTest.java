/*
 * Two JUnit tests give the standin Host a fresh @TempDir world folder. The first passes a TOML
 * whitelist together with the greeting and explosion lines it expects. The second runs the client
 * with a null config and checks that the server config file is listed.
 */
package com.github.braribex.secureexplosion;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Host.expect;
import static standin.Host.run;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecureExplosionTest {
    @TempDir
    Path world;

    @Test
    void neoForgeStartRegistersTheServerConfigAndExplosionsFollowIt() throws Exception {
        // The pattern '.*creeper' fits the id entity.minecraft.creeper but not
        // entity.minecraft.tnt, so the creeper is expected to clear 13 blocks and TNT to clear 0.
        expect(world, "[clearBlocks.entityDescriptionId]\nwhitelist = ['.*creeper']", "Hello Secure Explosion world!",
                "creeper: 13 blocks destroyed, hurt [Creeper, EndCrystal]", "tnt: 0 blocks");
    }

    @Test
    void clientOpensTheConfigScreenWithTheServerConfig() throws Exception {
        assertTrue(run(world, null, "client").contains("Configuration of secureexplosion: [secureexplosion-server.toml]"));
    }
}
