package c1200.fixframedblocks.mixins;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.contraptions.Contraption;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import xfacthd.framedblocks.api.block.IFramedBlock;

@Mixin(value = Contraption.class, remap = false)
public class ContraptionMixin {
    // Update tags of framed blocks, kept by position so they can be written back unchanged
    @Unique
    private final Map<BlockPos, CompoundTag> fixframedblocks$ignoredTags = new HashMap<>();

    // For framed blocks, stash the update tag and report it as absent so it is not applied on read
    @WrapOperation(method = "readBlocksCompound", at = @At(value = "INVOKE", target = "Lnet/minecraft/nbt/CompoundTag;contains(Ljava/lang/String;I)Z", remap = true))
    private boolean fixframedblocks$ignoreUpdateTagOnFramedBlock(CompoundTag tag, String key, int type, Operation<Boolean> original, @Local StructureTemplate.StructureBlockInfo info) {
        if (info.state().getBlock() instanceof IFramedBlock) {
            // Stores an empty compound when the tag has no UpdateTag entry; a later read at the
            // same position overwrites the earlier entry.
            fixframedblocks$ignoredTags.put(info.pos(), tag.getCompound("UpdateTag"));
            // Returning false for every contains check in a framed block's info also hides other
            // keys checked through this call.
            return false;
        }
        // Non-framed blocks keep the normal contains result.
        return original.call(tag, key, type);
    }

    // When not syncing to clients, write the stashed update tag back in place of the computed one
    @ModifyVariable(method = "writeBlocksCompound", at = @At("STORE"), ordinal = 2)
    private CompoundTag fixframedblocks$writeIgnoredTags(CompoundTag value, @Local BlockPos pos, @Local(argsOnly = true) boolean clientSync) {
        // Client sync keeps the computed tag; stashed entries are never removed, so positions
        // persist across writes.
        if (!clientSync && fixframedblocks$ignoredTags.containsKey(pos)) {
            return fixframedblocks$ignoredTags.get(pos);
        }
        return value;
    }
}
