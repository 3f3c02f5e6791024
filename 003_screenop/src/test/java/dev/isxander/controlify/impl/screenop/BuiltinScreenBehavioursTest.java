/*
 * Checks the built-in screen behaviours that ScreenContextImpl gives to elements and screens:
 * which keyboard layout an edit box gets, how the creative search refreshes, how controller GUI
 * actions press buttons and move sliders, how list entries hand focus to their screen's button,
 * which snap points a container screen offers, and how the virtual mouse and BACK act. The nested
 * screen and widget subclasses implement the accessor interfaces themselves by reading the
 * protected fields. The helper open calls ModStart.ensureStarted before each context is built, and
 * the last test reloads the mod in its own class loader.
 */
package dev.isxander.controlify.impl.screenop;

import static dev.isxander.controlify.api.screenop.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.isxander.controlify.ModStart;
import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayout;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayouts;
import dev.isxander.controlify.api.input.LogicalInput;
import dev.isxander.controlify.api.screenop.ElementKeyboardBehaviour;
import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.SnapPoint;
import dev.isxander.controlify.api.screenop.VirtualMouseMode;
import dev.isxander.controlify.impl.Controlify;
import dev.isxander.controlify.impl.controller.ControllerImpl;
import dev.isxander.controlify.impl.gui.keyboard.EditBoxInputTarget;
import dev.isxander.controlify.impl.gui.screen.BindConsumerScreen;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ServerAddressScreenAccess;
import dev.isxander.controlify.mixins.feature.screenop.impl.container.CreativeModeInventoryScreenMixin;
import dev.isxander.controlify.mixins.feature.screenop.impl.outofgame.JoinMultiplayerScreenAccessor;
import dev.isxander.controlify.mixins.feature.screenop.impl.outofgame.SelectWorldScreenAccessor;
import dev.isxander.controlify.mixins.feature.screenop.runtime.SliderAccessor;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.inventory.SlotGroup;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.client.input.*;

import org.junit.jupiter.api.Test;

class BuiltinScreenBehavioursTest {
    // These do the applied mixins' part.
    static final class Slider extends AbstractSliderButton implements SliderAccessor {
        /**
         * Starts at 0.5, so one net step right reads as 0.51 in the controller test.
         */
        Slider() { super(0, 0, 108, 20, 0.5); }
        double value() { return value; }
        /**
         * Read and written straight through the field, so the test sees exactly what the behaviour
         * left in it.
         */
        public boolean controlify$canChangeValue() { return canChangeValue; }
        public void controlify$setCanChangeValue(boolean value) { canChangeValue = value; }
    }
    static final class Direct extends DirectJoinServerScreen implements ServerAddressScreenAccess {
        public EditBox controlify$getAddressField() { return ipEdit; }
    }
    static final class Manage extends ManageServerScreen implements ServerAddressScreenAccess {
        public EditBox controlify$getAddressField() { return ipEdit; }
    }
    static final class Creative extends CreativeModeInventoryScreen implements CreativeModeInventoryScreenMixin {
        /**
         * One entry per refresh, holding the search text at that moment, so the order of refreshes
         * can be checked.
         */
        final List<String> refreshedWith = new ArrayList<>();
        public EditBox controlify$getSearchBox() { return searchBox; }
        public void controlify$refreshSearchResults() { refreshedWith.add(searchBox.getValue()); }
    }
    static final class Worlds extends SelectWorldScreen implements SelectWorldScreenAccessor {
        public Button controlify$getPlayWorldButton() { return selectButton; }
    }
    static final class Servers extends JoinMultiplayerScreen implements JoinMultiplayerScreenAccessor {
        public Button controlify$getJoinButton() { return selectButton; }
    }
    static final class Plain extends TitleScreen {
        /**
         * Widgets are added in argument order, which is the order focus moves through them with
         * DOWN and RIGHT.
         */
        Plain(GuiEventListener... widgets) { List.of(widgets).forEach(this::addRenderableWidget); width = height = 100; }
    }

    /**
     * The context is built for the screen without making it Minecraft's current screen.
     */
    private static <S extends Screen> ScreenContextImpl<S> open(S screen) {
        ModStart.ensureStarted();
        return new ScreenContextImpl<>(screen);
    }

    private static ElementKeyboardBehaviour keyboard(Screen screen, GuiEventListener box) {
        var context = open(screen);
        // orElseThrow fails the test when the element has no keyboard behaviour at all.
        return context.elementBehaviour(box).keyboardBehaviour(context).orElseThrow();
    }

    private static ElementKeyboardBehaviour typing(KeyboardLayout layout, EditBox box) {
        // The expected value is compared with equals, so two behaviours match when they have the
        // same layout and wrap the same box.
        return new ElementKeyboardBehaviour.Keyboard(layout, new EditBoxInputTarget(box));
    }

    @Test
    void editBoxesGetTheKeyboardOfTheirScreen() {
        EditBox box = new EditBox(0, 0, 10, 10);
        // The same box gets DoNothing inside a chat screen but the full layout on a plain screen,
        // so the layout depends on the screen.
        assertEquals(new ElementKeyboardBehaviour.DoNothing(), keyboard(new ChatScreen() {{ addRenderableWidget(box); }}, box));
        assertEquals(typing(KeyboardLayouts.FULL, box), keyboard(new Plain(box), box));
        Direct direct = new Direct();
        EditBox address = direct.controlify$getAddressField();
        assertEquals(typing(KeyboardLayouts.SERVER_IP, address), keyboard(direct, address));
        Manage manage = new Manage();
        // The first child of the manage screen is the name box. It gets the full layout while the
        // address box gets SERVER_IP, so the layout is chosen per field and not per screen.
        EditBox name = (EditBox) manage.children().getFirst();
        address = manage.controlify$getAddressField();
        assertEquals(typing(KeyboardLayouts.SERVER_IP, address), keyboard(manage, address));
        assertEquals(typing(KeyboardLayouts.FULL, name), keyboard(manage, name));
    }

    @Test
    void creativeSearchRefreshesAfterEachCharacterOrKey() {
        Creative creative = new Creative();
        // The cast fails with ClassCastException if the search box gets anything other than a
        // typing keyboard.
        var search = (ElementKeyboardBehaviour.Keyboard) keyboard(creative, creative.controlify$getSearchBox());
        assertEquals(KeyboardLayouts.SIMPLE, search.layout());
        // A rejected character must not change the text, which the empty first refresh entry
        // confirms.
        assertFalse(search.target().acceptChar('x', 0), "an unfocused box takes nothing");
        creative.setFocused(creative.controlify$getSearchBox());
        // Key code 259 is GLFW backspace, which removes the 'b'; the three accepted inputs add
        // "a", "ab" and "a" after the leading empty refresh.
        assertTrue(search.target().acceptChar('a', 0) && search.target().acceptChar('b', 0) && search.target().acceptKeyCode(259, 0, 0));
        assertEquals(List.of("", "a", "ab", "a"), creative.refreshedWith);
    }

    @Test
    void controllerGuiActionsPressButtonsAndAdjustSlidersOfTheShownScreen() {
        List<Button> pressed = new ArrayList<>();
        Button button = new Button(0, 0, 20, 20, pressed::add) {
            // Only Enter (GLFW 257) reaches super.onPress, so a recorded press proves the PRESS
            // action arrives as an Enter KeyEvent; any other input type would fail the cast.
            @Override public void onPress(InputWithModifiers input) { if (((KeyEvent) input).key() == 257) super.onPress(input); }
        }, inactive = new Button(0, 0, 20, 20, pressed::add);
        // Inactive: focus navigation skips it and a direct press reports false.
        inactive.active = false;
        Slider slider = new Slider();
        Plain screen = new Plain(button, inactive, slider);
        ModStart.ensureStarted();
        Minecraft.getInstance().getResourceManager().reload(List.of(Path.of("example/packs/base")));
        // Binds every GuiInput's action to a logical input of the same id, so each send below
        // fires exactly one GUI action. Collectors.toMap would throw if two GuiInputs shared an
        // action.
        var input = Controlify.instance().getControllerManager().orElseThrow().onControllerConnected(Arrays.stream(GuiInput.values())
                .collect(Collectors.toMap(ControllerImpl::guiAction, gui -> List.of(new ActionBinding(new LogicalInput(ControllerImpl.guiAction(gui))))))).input();
        Consumer<GuiInput> send = gui -> input.onLogicalSignal(new LogicalSignal.ButtonPress(new LogicalInput(ControllerImpl.guiAction(gui))));
        // Making the screen current is what lets screenContext() return a context below.
        Minecraft.getInstance().setScreen(screen);
        var context = Controlify.instance().screenContext().orElseThrow();
        List<String> sounds = Minecraft.getInstance().getSoundManager().played();
        // Cleared so that only the sounds of the presses below are counted.
        sounds.clear();
        // The first DOWN focuses the first button and PRESS presses it, giving one click sound.
        List.of(DOWN, PRESS).forEach(send);
        assertFalse(context.elementBehaviour(inactive).press());
        assertEquals(List.of(button), pressed);
        assertEquals(List.of("minecraft:ui.button.click"), sounds);

        // DOWN moves from the button past the inactive one to the slider; RIGHT, RIGHT, LEFT is
        // one net step of 0.01, so 0.5 becomes 0.51.
        List.of(DOWN, RIGHT, RIGHT, LEFT).forEach(send);
        assertSame(slider, screen.getFocused(), "the inactive button is skipped");
        assertEquals(0.51, slider.value(), 1e-9);
        // The flag was false before these moves and is false again afterwards, so adjusting turns
        // it on only for the step.
        assertFalse(slider.controlify$canChangeValue(), "restored");
        // PRESS turns the flag on, LEFT then takes the value back to 0.50, and the flag stays on
        // because that was its state before the step.
        List.of(PRESS, LEFT).forEach(send);
        assertEquals(0.50, slider.value(), 1e-9);
        assertTrue(slider.controlify$canChangeValue(), "restored");
        // Inputs on the same screen keep the same context object.
        assertSame(context, Controlify.instance().screenContext().orElseThrow());
        screen.setFocused(button);
        // Adjusting a slider that has lost focus still reports true but leaves its flag off.
        assertTrue(context.elementBehaviour(slider).adjust(1));
        assertFalse(slider.controlify$canChangeValue(), "an unfocused slider stops changing");
        Minecraft.getInstance().setScreen(null);
        // With no screen shown, PRESS reaches no button.
        send.accept(PRESS);
        assertEquals(List.of(button), pressed, "no screen, nothing pressed");
    }

    @Test
    void listEntriesFocusTheirScreensButton() {
        Worlds worlds = new Worlds();
        // Pressing a world entry does not load the world; it moves focus to the play button and
        // reports true.
        assertTrue(open(worlds).elementBehaviour(new WorldSelectionList.WorldListEntry()).press());
        assertSame(worlds.controlify$getPlayWorldButton(), worlds.getFocused());
        Servers servers = new Servers();
        var context = open(servers);
        // A LAN header is not a server, so pressing it reports false and focus stays null.
        assertFalse(context.elementBehaviour(new ServerSelectionList.LANHeader()).press());
        assertNull(servers.getFocused());
        // An anonymous subclass also counts as a server entry.
        assertTrue(context.elementBehaviour(new ServerSelectionList.Entry() {}).press());
        assertSame(servers.controlify$getJoinButton(), servers.getFocused());
    }

    @Test
    void containerScreensScrollAndSnapToWidgetsButNotSlotGroupsOrRecipeBook() {
        // A container screen of 176 by 166 holding a slot group, a recipe book and a button at
        // (150, 0) sized 20 by 10.
        var context = open(new EnchantmentScreen() {{
            width = 176;
            height = 166;
            addRenderableWidget(new SlotGroup(0, 80, 162, 54));
            addRenderableWidget(new RecipeBookComponent(0, 0, 40, 40));
            addRenderableWidget(new Button(150, 0, 20, 10, button -> {}));
        }});
        // Container screens use the cursor-and-scroll virtual mouse mode.
        assertEquals(VirtualMouseMode.CURSOR_SCROLL, context.virtualMouse().mode());
        List<SnapPoint> points = new ArrayList<>();
        // Points arrive in collection order; the button's point is its centre, 150 + 20 / 2 = 160
        // and 0 + 10 / 2 = 5.
        context.behaviour().collectSnapPoints(points::add);
        // The three enchanting offers, then the button; no slot group or recipe book point.
        assertEquals(List.of(new SnapPoint(114, 23), new SnapPoint(114, 42), new SnapPoint(114, 61),
                new SnapPoint(160, 5)), points);
    }

    @Test
    void screenBehavioursFollowTheVirtualMouseAndPriorities() {
        List<Button> pressed = new ArrayList<>();
        // Two buttons side by side: first spans x 0 to 20, second spans x 40 to 60.
        Button first = new Button(0, 0, 20, 20, pressed::add), second = new Button(40, 0, 20, 20, pressed::add);
        Plain screen = new Plain(first, second);
        var context = open(screen);
        // With nothing focused, RIGHT focuses the first widget.
        context.behaviour().handle(RIGHT);
        assertSame(first, screen.getFocused());
        context.behaviour().handle(TOGGLE_CURSOR);
        assertTrue(context.isVirtualMouseEnabled());
        // With the virtual mouse on, these moves shift the cursor and leave focus alone; six of
        // them bring it over second.
        for (int i = 0; i < 6; i++) context.behaviour().handle(RIGHT);
        assertSame(first, screen.getFocused(), "directions move the cursor");
        context.behaviour().handle(PRESS);
        assertEquals(List.of(second), pressed, "a press clicks at the cursor");
        context.behaviour().handle(TOGGLE_CURSOR);
        // After the cursor is turned off, the press still lands on second, so focus no longer
        // rests on first.
        context.behaviour().handle(PRESS);
        assertEquals(List.of(second, second), pressed, "a press presses the focused button");

        // Back: the title screen stays, a capturing screen (200) takes it, a plain one closes.
        Minecraft.getInstance().setScreen(screen);
        // && runs the second BACK only if the first one returned true; neither context closes the
        // current screen.
        assertTrue(context.behaviour().handle(BACK) && open(new BindConsumerScreen()).behaviour().handle(BACK));
        assertSame(screen, Minecraft.getInstance().screen);
        // The pause screen is not the current screen, yet its BACK clears Minecraft's current
        // screen.
        assertTrue(open(new PauseScreen()).behaviour().handle(BACK));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void missingLanguageEntryClassFailsTheElementRegistration() throws Exception {
        String hidden = LanguageSelectScreen.LanguageSelectionList.Entry.class.getName();
        ClassLoader parent = getClass().getClassLoader();
        // Loads the mod and the stand-ins afresh, without the entry class.
        ClassLoader loader = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.matches("(dev\\.isxander|net\\.minecraft)\\..*")) return super.loadClass(name, resolve);
                if (name.equals(hidden)) throw new ClassNotFoundException(name);
                // Returning an already defined class avoids a second defineClass for the same
                // name, which would throw a LinkageError.
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                // A missing class file gives a null stream; the NullPointerException is caught
                // below and becomes a ClassNotFoundException.
                try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        // Registration in the fresh loader does not throw yet; the missing class only surfaces
        // when a context is built.
        loader.loadClass(BuiltinScreenBehaviours.class.getName()).getMethod("initialize").invoke(null);
        // The screen comes from the fresh loader so that it matches the parameter type of that
        // loader's ScreenContextImpl constructor.
        Object screen = loader.loadClass(TitleScreen.class.getName()).getConstructor().newInstance();
        var error = assertThrows(InvocationTargetException.class,
                () -> loader.loadClass(ScreenContextImpl.class.getName()).getConstructors()[0].newInstance(screen));
        assertEquals("Language selection entry class is unavailable", error.getCause().getMessage());
        assertInstanceOf(ClassNotFoundException.class, error.getCause().getCause());
    }
}
