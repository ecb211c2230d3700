/*
 * Calls ContraptionMixin's handlers directly by reflection, without a game or mixin runtime. The
 * tests check that a framed block's update tag, read from a contraption, is held and later
 * returned by the save handler. JUnit builds a new instance for each test, so a tag set aside by a
 * read reaches only that test's saves.
 */
package c1200.fixframedblocks;

import static org.junit.Assert.*;

import c1200.fixframedblocks.mixins.ContraptionMixin;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import org.junit.Test;
import xfacthd.framedblocks.api.block.IFramedBlock;

public class FixFramedBlocksTest {
    static class FramedBlock extends Block implements IFramedBlock {
    }

    ContraptionMixin mixin = new ContraptionMixin();
    BlockPos pos = new BlockPos(1, 2, 3);
    CompoundTag computed = new CompoundTag();

    String text(String name) throws Exception {
        return new String(getClass().getResourceAsStream(name).readAllBytes());
    }

    /**
     * Picks the first declared method whose parameter count equals args.length, so the
     * five-argument read handler and the three-argument save handler must differ in arity; no
     * match gives null.
     */
    Object handle(Object... args) throws Exception {
        for (var m : ContraptionMixin.class.getDeclaredMethods()) {
            m.setAccessible(true);
            if (m.getParameterCount() == args.length) {
                return m.invoke(mixin, args);
            }
        }
        return null;
    }

    Object read(Block block, CompoundTag tag) throws Exception {
        // The Operation answers whether tag holds a compound under the key and type at a[1] and
        // a[2], which is the result the wrapped call would give.
        return handle(tag, "UpdateTag", 10, (Operation<Boolean>) a -> tag.contains((String) a[1], (int) a[2]), new StructureBlockInfo(pos, new BlockState(block)));
    }

    Object save(BlockPos at, boolean clientSync) throws Exception {
        return handle(computed, at, clientSync);
    }

    @Test
    public void modIsDeclared() throws Exception {
        String files = text("/META-INF/neoforge.mods.toml") + text("/fixframedblocks.mixins.json");
        // (?s) lets .* cross line breaks, and the pattern needs these four entries in this order
        // across both files.
        assertTrue(files.matches("(?s).*modId=\"" + FixFramedBlocks.MOD_ID + "\".*config=\"fixframedblocks.mixins.json\".*\"c1200.fixframedblocks.mixins\".*\"ContraptionMixin\".*"));
    }

    @Test
    public void readSetsAsideAFramedBlocksTag() throws Exception {
        CompoundTag tag = new CompoundTag(), update = new CompoundTag();
        tag.put("UpdateTag", update);
        assertEquals(true, read(new Block(), tag));
        // A framed block makes the handler report false, and its update tag becomes what save
        // returns for the same position.
        assertEquals(false, read(new FramedBlock(), tag));
        assertSame(update, save(pos, false));
    }

    @Test
    public void saveWritesTheSetAsideTag() throws Exception {
        read(new FramedBlock(), new CompoundTag());
        // With no UpdateTag set aside, a save at the read position without client sync still does
        // not return computed.
        assertNotSame(computed, save(pos, false));
        assertSame(computed, save(pos, true));
        assertSame(computed, save(new BlockPos(0, 0, 0), false));
    }
}
