/*
 * Connects a controller that binds each GUI action to a logical input with the same id, then shows
 * five screens one after another. For each screen, show opens it in the game and fetches the mod's
 * screen context for it. It then prints the snap points the behaviour collects and the virtual
 * mouse mode, and applies the given GUI presses one at a time, printing focus and cursor mode
 * after each. Last, it prints the keyboard each direct child edit box would get. The two nested
 * screen classes expose fields through the interfaces the mod's behaviours use in the game.
 */
package dev.isxander.controlify.example;

import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayout;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayouts;
import dev.isxander.controlify.api.input.LogicalInput;
import dev.isxander.controlify.api.screenop.ElementKeyboardBehaviour;
import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.SnapPoint;
import dev.isxander.controlify.impl.Controlify;
import dev.isxander.controlify.impl.controller.ControllerImpl;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ServerAddressScreenAccess;
import dev.isxander.controlify.mixins.feature.screenop.impl.container.CreativeModeInventoryScreenMixin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.inventory.SlotGroup;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.ManageServerScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;

/**
 * Shows a few screens as the game would (after the mod's start), drives them with a controller's GUI
 * actions and prints what changed, each one's snap points and the keyboard each of its edit boxes gets.
 */
public final class ScreensExample {
    private ScreensExample() {}

    // These screens carry the interfaces their mixins give them in the game.
    private static final class ManageServer extends ManageServerScreen implements ServerAddressScreenAccess {
        /**
         * Returns the screen's own ipEdit through ServerAddressScreenAccess, as the game's mixin
         * would.
         */
        @Override public EditBox controlify$getAddressField() { return ipEdit; }
    }

    /**
     * Delegates the search box and the result refresh to the creative screen's own field and
     * method.
     */
    private static final class Creative extends CreativeModeInventoryScreen implements CreativeModeInventoryScreenMixin {
        @Override public EditBox controlify$getSearchBox() { return searchBox; }
        @Override public void controlify$refreshSearchResults() { refreshSearchResults(); }
    }

    /**
     * toMap keys each GUI action by its guiAction id and binds it to an input with that same id,
     * so a press of that input below reaches just that action; toMap would throw if two GUI inputs
     * shared an id.
     */
    public static void run() {
        // What the device layer does when a controller connects: a button for each GUI action.
        var input = Controlify.instance().getControllerManager().orElseThrow().onControllerConnected(Arrays.stream(GuiInput.values())
                .collect(Collectors.toMap(ControllerImpl::guiAction, gui -> List.of(new ActionBinding(new LogicalInput(ControllerImpl.guiAction(gui))))))).input();
        // Presses DOWN, DOWN, UP, then PRESS; the second button is invisible, so the focus printed
        // after each press shows how navigation treats it, and the first button's action prints
        // button pressed if it is activated.
        show("title", new TitleScreen() {{
            addRenderableWidget(new Button(100, 60, 200, 20, button -> System.out.println("  button pressed")));
            // addRenderableWidget hands back the button, which is why visible can be set on the
            // result inline.
            addRenderableWidget(new Button(100, 84, 200, 20, button -> {})).visible = false;
            addRenderableWidget(new EditBox(100, 108, 200, 20));
        }}, input, GuiInput.DOWN, GuiInput.DOWN, GuiInput.UP, GuiInput.PRESS);
        // With no presses given, only the snap points, cursor mode and the one edit box's keyboard
        // are printed.
        show("chat", new ChatScreen() {{ addRenderableWidget(new EditBox(2, 220, 396, 12)); }}, input);
        show("edit server", new ManageServer(), input);
        // The single TOGGLE_CURSOR press means the mode printed at the start and after the press
        // shows the toggle's effect.
        show("creative inventory", new Creative(), input, GuiInput.TOGGLE_CURSOR);
        // Width and height are set in the initializer before the widgets are added, so the screen
        // has its size before the snap points are collected.
        show("enchanting", new EnchantmentScreen() {{
            width = 400;
            height = 240;
            addRenderableWidget(new SlotGroup(120, 120, 162, 54));
            addRenderableWidget(new Button(10, 10, 40, 20, button -> {}));
        }}, input);
    }

    private static void show(String name, Screen screen, ControllerImpl.Input input, GuiInput... presses) {
        // setScreen must run first, because screenContext builds its context for whatever screen
        // is open; fetched earlier, it would belong to the previous screen.
        Minecraft.getInstance().setScreen(screen);
        var context = Controlify.instance().screenContext().orElseThrow();
        List<SnapPoint> points = new ArrayList<>();
        // Collected once, before any presses, so the points reflect the screen as it was first
        // shown.
        context.behaviour().collectSnapPoints(points::add);
        System.out.printf("%s screen (cursor %s): snap points %s%n", name, context.virtualMouse().mode(), points);
        for (GuiInput gui : presses) {
            // Each press is a lone ButtonPress with no release, sent for the input bound to that
            // GUI action.
            input.onLogicalSignal(new LogicalSignal.ButtonPress(new LogicalInput(ControllerImpl.guiAction(gui))));
            // indexOf prints -1 when the focused element is null or is not a direct child.
            System.out.printf("  %s: focus on child %d, cursor %s%n", gui, screen.children().indexOf(screen.getFocused()), context.virtualMouse().mode());
        }
        // Only direct children are scanned, so an edit box nested inside another element is not
        // listed.
        for (var child : screen.children()) {
            if (child instanceof EditBox box) {
                // An element offering no keyboard behaviour prints as none.
                System.out.printf("  edit box at %d,%d: %s%n", box.getX(), box.getY(),
                        context.elementBehaviour(box).keyboardBehaviour(context).map(ScreensExample::describe).orElse("none"));
            }
        }
    }

    private static String describe(ElementKeyboardBehaviour keyboard) {
        // There is no default branch, so the switch compiles only while DoNothing and Keyboard are
        // the only permitted cases.
        return switch (keyboard) {
            case ElementKeyboardBehaviour.DoNothing ignored -> "no keyboard";
            // Any layout other than SERVER_IP or SIMPLE prints as FULL, and because an anonymous
            // class's simple name is empty, an anonymous target is named by its superclass.
            case ElementKeyboardBehaviour.Keyboard(KeyboardLayout layout, var target) -> "keyboard "
                    + (layout == KeyboardLayouts.SERVER_IP ? "SERVER_IP" : layout == KeyboardLayouts.SIMPLE ? "SIMPLE" : "FULL")
                    + " typing into " + (target.getClass().isAnonymousClass() ? target.getClass().getSuperclass() : target.getClass()).getSimpleName();
        };
    }
}
