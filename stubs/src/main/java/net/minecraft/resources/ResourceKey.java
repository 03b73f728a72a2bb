// Stand-in for the game's ResourceKey: the id of an entry in a registry of T.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
