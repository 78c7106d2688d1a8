package com.github.braribex.secureexplosion;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Host.expect;
import static standin.Host.run;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecureExplosionTest {
    /**
     * Both level entities are hurt, and the host prints them by simple class name.
     */
    static final String HURT = " blocks destroyed, hurt [Creeper, EndCrystal]";
    static final String SPARED = " blocks destroyed, hurt []";

    @TempDir
    Path world;

    @Test
    void fabricStartRegistersTheServerConfigAndWritesItsFile() throws Exception {
        expect(world, null, "Hello Secure Explosion world!", "#Enable or disable the entire secure explosion feature.\nenableSecureExplosions = true");
    }

    @Test
    void entityBlacklistsByIdAndClassNameAndWhitelistsOverridingThem() throws Exception {
        // Creeper is blacklisted by description id and EndCrystal by class name, while tnt matches
        // neither and hurts both.
        expect(world, "[clearEntities.entityDescriptionId]\nblacklist = ['.*creeper']\n[clearEntities.entityClassName]\nblacklist = ['.*EndCrystal']",
                "creeper: 0" + SPARED, "tnt: 0" + HURT, "end_crystal: 0" + SPARED);
        // Whitelists are expected to override a match-all blacklist, so only end_crystal spares
        // entities.
        expect(world, "[clearEntities.entityDescriptionId]\nblacklist = ['.*']\nwhitelist = ['.*creeper']\n[clearEntities.entityClassName]\nwhitelist = ['.*PrimedTnt']",
                "creeper: 0" + HURT, "tnt: 0" + HURT, "end_crystal: 0" + SPARED);
    }

    @Test
    void blocksAreKeptByDefaultAndWhitelistsLetAnExploderDestroyThem() throws Exception {
        // With no block lists, blocks are kept. Whitelisted exploders destroy all 13: the centre,
        // four at distance 1, four diagonals near 1.41 and four at 2.
        expect(world, "[clearBlocks.entityDescriptionId]\nwhitelist = ['.*creeper']\n[clearBlocks.entityClassName]\nwhitelist = ['.*EndCrystal']",
                "creeper: 13 blocks", "tnt: 0 blocks", "end_crystal: 13 blocks");
    }

    @Test
    void withNoExploderOnlyTheTwoFlagsDecide() throws Exception {
        // The "none" exploder gives a null source. The entity flag set to true spares both
        // entities, and the block flag set to false lets all 13 blocks fall.
        expect(world, "[clearEntities]\nwhenExploderNull = true\n[clearBlocks]\nwhenExploderNull = false", "none: 13" + SPARED);
    }

    @Test
    void masterSwitchOffLeavesEveryExplosionAsItIs() throws Exception {
        expect(world, "enableSecureExplosions = false\n[clearEntities.entityDescriptionId]\nblacklist = ['.*']", "creeper: 13" + HURT, "none: 13" + HURT);
    }

    @Test
    void loggingFollowsItsSwitch() throws Exception {
        expect(world, null, "none: 0" + HURT, "Explosion detected - no direct source entity");
        assertFalse(run(world, "enableLogging = false", "server", "creeper").contains("Explosion detected"));
    }

    @Test
    void anInvalidRegexIsDroppedWhenTheFileLoads() throws Exception {
        // '(' fails to compile as a regex, so loading drops it and rewrites the file with the
        // valid entry only.
        expect(world, "[clearEntities.entityDescriptionId]\nblacklist = ['(', '.*creeper']", "creeper: 0" + SPARED, "blacklist = [\".*creeper\"]");
    }

    @Test
    void fabricClientShowsTheServerConfigOnTheConfigScreen() throws Exception {
        assertTrue(run(world, null, "client")
                .contains("Configuration of secureexplosion: [secureexplosion-server.toml]"));
    }
}
