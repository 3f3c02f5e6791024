package dev.isxander.controlify.example;

import dev.isxander.controlify.api.gui.keyboard.KeyboardLayout;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayouts;
import dev.isxander.controlify.api.screenop.ElementKeyboardBehaviour;
import dev.isxander.controlify.api.screenop.SnapPoint;
import dev.isxander.controlify.impl.screenop.ScreenContextImpl;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ServerAddressScreenAccess;
import dev.isxander.controlify.mixins.feature.screenop.impl.container.CreativeModeInventoryScreenMixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.inventory.SlotGroup;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.ManageServerScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;

/**
 * Opens a few screens as the game would (after the mod's start) and prints, for each, its
 * behaviours' snap points and the on-screen keyboard each of its edit boxes gets.
 */
public final class ScreensExample {
    // Named so that compiling the example alone also compiles the game class the mod looks up by name.
    private static final Class<?> LANGUAGE_ENTRY = LanguageSelectScreen.LanguageSelectionList.Entry.class;

    private ScreensExample() {}

    // These screens carry the interfaces their mixins give them in the game.
    private static final class ManageServer extends ManageServerScreen implements ServerAddressScreenAccess {
        @Override public EditBox controlify$getAddressField() { return ipEdit; }
    }

    private static final class Creative extends CreativeModeInventoryScreen implements CreativeModeInventoryScreenMixin {
        @Override public EditBox controlify$getSearchBox() { return searchBox; }
        @Override public void controlify$refreshSearchResults() { refreshSearchResults(); }
    }

    public static void run() {
        show("title", new TitleScreen() {{
            addRenderableWidget(new Button(100, 60, 200, 20, button -> {}));
            addRenderableWidget(new Button(100, 84, 200, 20, button -> {})).visible = false;
            addRenderableWidget(new EditBox(100, 108, 200, 20));
        }});
        show("chat", new ChatScreen() {{ addRenderableWidget(new EditBox(2, 220, 396, 12)); }});
        show("edit server", new ManageServer());
        show("creative inventory", new Creative());
        show("enchanting", new EnchantmentScreen() {{
            width = 400;
            height = 240;
            addRenderableWidget(new SlotGroup(120, 120, 162, 54));
            addRenderableWidget(new Button(10, 10, 40, 20, button -> {}));
        }});
    }

    private static void show(String name, Screen screen) {
        var context = new ScreenContextImpl<>(screen);
        List<SnapPoint> points = new ArrayList<>();
        context.behaviour().collectSnapPoints(points::add);
        System.out.printf("%s screen (cursor %s): snap points %s%n", name, context.virtualMouse().mode(), points);
        for (var child : screen.children()) {
            if (child instanceof EditBox box) {
                System.out.printf("  edit box at %d,%d: %s%n", box.getX(), box.getY(),
                        context.elementBehaviour(box).keyboardBehaviour(context).map(ScreensExample::describe).orElse("none"));
            }
        }
    }

    private static String describe(ElementKeyboardBehaviour keyboard) {
        return switch (keyboard) {
            case ElementKeyboardBehaviour.DoNothing ignored -> "no keyboard";
            case ElementKeyboardBehaviour.Keyboard(KeyboardLayout layout, var target) -> "keyboard "
                    + (layout == KeyboardLayouts.SERVER_IP ? "SERVER_IP" : layout == KeyboardLayouts.SIMPLE ? "SIMPLE" : "FULL")
                    + " typing into " + (target.getClass().isAnonymousClass() ? target.getClass().getSuperclass() : target.getClass()).getSimpleName();
        };
    }
}
