// Stand-in for FramedBlocks' IFramedBlock.
package xfacthd.framedblocks.api.block;

public interface IFramedBlock {
}
