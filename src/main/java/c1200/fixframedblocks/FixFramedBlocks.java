/*
 * Registers the mod under its ID, exposes one shared logger, and logs a greeting when the mod
 * loader constructs it.
 */
package c1200.fixframedblocks;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(FixFramedBlocks.MOD_ID)
public class FixFramedBlocks {
    public static final String MOD_ID = "fixframedblocks";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FixFramedBlocks() {
        LOGGER.info("Welcome to Fix Framed Blocks!");
    }
}
