// Stand-in for the game's BlockPos: an immutable block position, ordered by y, then z, then x.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) implements Comparable<BlockPos> {

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.stepX, y, z + direction.stepZ);
    }

    public BlockPos immutable() {
        return this;
    }

    @Override
    public int compareTo(BlockPos other) {
        if (y != other.y) return y - other.y;
        return z != other.z ? z - other.z : x - other.x;
    }
}
