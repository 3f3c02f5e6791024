/* Stand-in for the game's data component type: a typed key into an item's components. */
package net.minecraft;

public final class class_9331<T> {
}
