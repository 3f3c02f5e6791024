/*
 * Registers the built-in controller behaviours for screens and for the GUI elements on them.
 * `initialize` subscribes `registerScreens` and `registerElements` to the two `ScreenopEvents`
 * registration events, so nothing is registered until those events fire. `registerScreens` maps
 * screen classes to behaviour factories. `registerElements` maps widget and entry classes to
 * element behaviours, and adds extra `EditBox` handling chosen by the screen held in the event's
 * context. The two screen-wide factories build their behaviour from `chain` and `conditional`
 * wrappers whose conditions are lambdas over the `ScreenContextImpl`, so they follow the virtual
 * mouse state each time they are tested, not the state at creation.
 */
package dev.isxander.controlify.impl.screenop;

import dev.isxander.controlify.api.gui.keyboard.KeyboardLayouts;
import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.api.screenop.ElementBehaviourRegistry;
import dev.isxander.controlify.api.screenop.ElementBehaviours;
import dev.isxander.controlify.api.screenop.ElementKeyboardBehaviour;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenBehaviourRegistry;
import dev.isxander.controlify.api.screenop.ScreenBehaviours;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.api.screenop.ScreenopEvents;
import dev.isxander.controlify.api.screenop.SnapPoint;
import dev.isxander.controlify.api.screenop.VirtualMouseMode;
import dev.isxander.controlify.compat.ControlifyCompat;
import dev.isxander.controlify.impl.gui.controllers.BindController;
import dev.isxander.controlify.impl.gui.keyboard.DelegatingInputTarget;
import dev.isxander.controlify.impl.gui.keyboard.EditBoxInputTarget;
import dev.isxander.controlify.impl.gui.keyboard.KeyWidget;
import dev.isxander.controlify.impl.gui.keyboard.KeyboardWidget;
import dev.isxander.controlify.impl.gui.screen.BindConsumerScreen;
import dev.isxander.controlify.impl.gui.screen.ControlifySettingsScreen;
import dev.isxander.controlify.impl.gui.screen.ControllerMappingMakerScreen;
import dev.isxander.controlify.impl.gui.screen.InputCaptureBehaviour;
import dev.isxander.controlify.impl.gui.screen.ProfileSelectionScreen;
import dev.isxander.controlify.impl.gui.screen.RadialMenuEditScreen;
import dev.isxander.controlify.impl.gui.screen.RadialMenuScreen;
import dev.isxander.controlify.impl.screenop.behaviours.element.DefaultContainerBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.element.DefaultEditBoxBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.element.DefaultWidgetBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.screen.AdditionalSnapPointsBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.screen.BackButtonBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.screen.FocusInputBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.screen.FocusManagementBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.screen.FocusedElementBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.screen.ScreenSnapPointBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.screen.TabNavigationBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ChatScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ContainerScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.CreateWorldScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.CreativeModeInventoryScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.DoneButtonGuideBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.JoinMultiplayerScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.LanguageSelectionBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.PauseScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.RecipeBookScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.SelectWorldScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ServerAddressBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ServerAddressScreenAccess;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.SignEditingBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.vanilla.TitleScreenBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.virtualmouse.CursorClickBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.virtualmouse.CursorModeBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.virtualmouse.CursorMovementBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.virtualmouse.CursorRenderBehaviour;
import dev.isxander.controlify.impl.screenop.behaviours.virtualmouse.CursorScrollBehaviour;
import dev.isxander.controlify.impl.utils.KeyEvents;
import dev.isxander.controlify.mixins.feature.screenop.impl.container.CreativeModeInventoryScreenMixin;
import dev.isxander.controlify.mixins.feature.screenop.impl.outofgame.JoinMultiplayerScreenAccessor;
import dev.isxander.controlify.mixins.feature.screenop.impl.outofgame.SelectWorldScreenAccessor;
import dev.isxander.controlify.mixins.feature.screenop.runtime.SliderAccessor;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.inventory.SlotGroup;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;
import net.minecraft.client.gui.screens.ManageServerScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;

public final class BuiltinScreenBehaviours {
    /**
     * Everything here is static registration code, so the class is never instantiated.
     */
    private BuiltinScreenBehaviours() {
    }

    /**
     * Subscribing only queues the callbacks. `ControlifyCompat` adds its own screen behaviours
     * after the built-in subscriptions are in place.
     */
    public static void initialize() {
        ScreenopEvents.REGISTER_SCREEN_BEHAVIOURS.subscribe(BuiltinScreenBehaviours::registerScreens);
        ScreenopEvents.REGISTER_ELEMENT_BEHAVIOURS.subscribe(BuiltinScreenBehaviours::registerElements);
        ControlifyCompat.initializeScreenBehaviours();
    }

    private static void registerScreens(ScreenBehaviourRegistry registry) {
        // `Screen.class` gets two factories: the cursor and focus stack with 100, and the default
        // controls with -100. The integer is the only thing that separates them for the same
        // class.
        registry.register(Screen.class, 100, BuiltinScreenBehaviours::createCursorAndFocusBehaviours);
        registry.register(Screen.class, -100, BuiltinScreenBehaviours::createDefaultControls);

        registry.register(TitleScreen.class, TitleScreenBehaviour::new);
        registry.register(SelectWorldScreen.class, SelectWorldScreenBehaviour::new);
        // Sets the default virtual mouse mode before constructing the behaviour, so every
        // container screen starts in `CURSOR_SCROLL` unless something changes it later. The cast
        // assumes the context passed in is a `ScreenContextImpl`.
        registry.register(AbstractContainerScreen.class, screen -> {
            ((ScreenContextImpl<?>) screen).virtualMouse().setDefaultMode(VirtualMouseMode.CURSOR_SCROLL);
            return new ContainerScreenBehaviour(screen);
        });
        registry.register(AbstractRecipeBookScreen.class, RecipeBookScreenBehaviour::new);
        registry.register(CreativeModeInventoryScreen.class, CreativeModeInventoryScreenBehaviour::new);
        // Both the options screen and its sub-screens share the same done-button guide behaviour.
        registry.register(OptionsScreen.class, DoneButtonGuideBehaviour::new);
        registry.register(OptionsSubScreen.class, DoneButtonGuideBehaviour::new);
        registry.register(PauseScreen.class, PauseScreenBehaviour::new);
        registry.register(JoinMultiplayerScreen.class, JoinMultiplayerScreenBehaviour::new);
        // Both server address screens share one behaviour. Their address `EditBox` also gets a
        // special keyboard layout further down, through `ServerAddressScreenAccess`.
        registry.register(DirectJoinServerScreen.class, ServerAddressBehaviour::new);
        registry.register(ManageServerScreen.class, ServerAddressBehaviour::new);
        registry.register(CreateWorldScreen.class, CreateWorldScreenBehaviour::new);
        registry.register(ChatScreen.class, ChatScreenBehaviour::new);
        registry.register(AbstractSignEditScreen.class, SignEditingBehaviour::new);
        // These input-capturing and editing screens are registered with 200, above the 100 and
        // -100 used for the `Screen`-wide factories.
        registry.register(BindConsumerScreen.class, 200, InputCaptureBehaviour::new);
        registry.register(ControllerMappingMakerScreen.class, 200, InputCaptureBehaviour::new);
        registry.register(RadialMenuScreen.class, RadialMenuScreen.Behaviour::new);
        registry.register(RadialMenuEditScreen.class, 200, RadialMenuEditScreen.Behaviour::new);
        registry.register(ControlifySettingsScreen.class, ControlifySettingsScreen.Behaviour::new);
        registry.register(ProfileSelectionScreen.class, ProfileSelectionScreen.Behaviour::new);
        registry.register(EnchantmentScreen.class, AdditionalSnapPointsBehaviour::new);
    }

    /**
     * Overrides only snap point collection, with an empty body that never calls `output` or
     * `defaultHandler`, so an element given this behaviour contributes no snap points. It holds no
     * state, so one shared instance serves every element.
     */
    private static final ElementBehaviour NO_SNAP_POINTS = new ElementBehaviour() {
        @Override
        public void collectSnapPoints(ScreenContext<?> screen, Consumer<SnapPoint> output, Runnable defaultHandler) {
        }
    };

    /**
     * Runs for each element registration event. `screen` is captured by the lambdas below, so
     * press handlers and the screen-specific `EditBox` overrides act on the screen of that event.
     */
    private static void registerElements(ScreenopEvents.RegisterElementBehavioursEvent event) {
        var registry = event.registry();
        ScreenContext<?> screen = event.screenContext();

        // `AbstractWidget` is registered twice: the default widget behaviour with 100, and a snap
        // point with -200.
        registry.register(AbstractWidget.class, 100, DefaultWidgetBehaviour::new);
        registry.register(ContainerEventHandler.class, -100, DefaultContainerBehaviour::new);
        registry.register(AbstractWidget.class, -200, ElementBehaviours::snapPoint);
        // A press calls `onPress` with a synthetic key event built from (257, 0, 0), and the second
        // callback plays the button's down sound. Both are wrapped by `enabledWidget`.
        registry.register(AbstractButton.class, ElementBehaviours.enabledWidget(ElementBehaviours.button(
                button -> button.onPress(KeyEvents.of(257, 0, 0)),
                button -> button.playDownSound(Minecraft.getInstance().getSoundManager())
        )));
        // Slider steps go through `adjustSlider`. The getter and setter expose the slider's
        // can-change-value flag through `SliderAccessor`.
        registry.register(AbstractSliderButton.class, ElementBehaviours.enabledWidget(ElementBehaviours.slider(
                BuiltinScreenBehaviours::adjustSlider,
                slider -> ((SliderAccessor) slider).controlify$canChangeValue(),
                (slider, active) -> ((SliderAccessor) slider).controlify$setCanChangeValue(active)
        )));
        registry.register(EditBox.class, DefaultEditBoxBehaviour::new);
        // Slot groups and the recipe book are mapped with 200 to `NO_SNAP_POINTS`, so they offer
        // no snap points of their own. The element argument is ignored.
        registry.register(SlotGroup.class, 200, ignored -> NO_SNAP_POINTS);
        registry.register(RecipeBookComponent.class, 200, ignored -> NO_SNAP_POINTS);
        // These three element types are returned as their own behaviour, so the element object
        // itself supplies the behaviour methods.
        registry.register(KeyWidget.class, widget -> widget);
        registry.register(KeyboardWidget.class, widget -> widget);
        registry.register(BindController.BindControllerElement.class, element -> element);
        // Pressing a world entry only moves focus to the play world button, and only when the
        // screen is a `SelectWorldScreen`. The empty second callback means no sound is played.
        registry.register(WorldSelectionList.WorldListEntry.class, ElementBehaviours.button(
                ignoredEntry -> {
                    if (screen.screen() instanceof SelectWorldScreen selectWorldScreen) {
                        selectWorldScreen.setFocused(((SelectWorldScreenAccessor) selectWorldScreen).controlify$getPlayWorldButton());
                    }
                },
                ignoredEntry -> {
                }
        ));
        registry.register(ServerSelectionList.Entry.class, entry -> {
            // LAN headers get an empty chain, so they get no button behaviour. The cast to
            // `Object` keeps the `instanceof` test valid whatever the static relation between the
            // two types is.
            if ((Object) entry instanceof ServerSelectionList.LANHeader) {
                return ElementBehaviours.chain();
            }

            // `button(...)` yields a factory, which is applied to this entry at once. Pressing an
            // entry moves focus to the join button of a `JoinMultiplayerScreen`.
            return ElementBehaviours.button(
                    ignoredEntry -> {
                        if (screen.screen() instanceof JoinMultiplayerScreen joinScreen) {
                            joinScreen.setFocused(((JoinMultiplayerScreenAccessor) joinScreen).controlify$getJoinButton());
                        }
                    },
                    ignoredEntry -> {
                    }
            ).create(entry);
        });
        // A missing entry class aborts this whole registration with an exception, because
        // `registerLanguageEntries` rethrows.
        registerLanguageEntries(registry);

        // On the chat screen every `EditBox` gets a behaviour with 10 whose keyboard behaviour is
        // `DoNothing`.
        if (screen.screen() instanceof ChatScreen) {
            registry.register(EditBox.class, 10, box -> new ElementBehaviour() {
                @Override
                public Optional<ElementKeyboardBehaviour> keyboardBehaviour(ScreenContext<?> screen) {
                    return Optional.of(new ElementKeyboardBehaviour.DoNothing());
                }
            });
        }

        // Only the address field gets the `SERVER_IP` layout. The identity test is evaluated
        // inside the supplier, so the field is read when the condition is checked, and other edit
        // boxes on the screen fail it.
        if (screen.screen() instanceof ServerAddressScreenAccess addressScreen) {
            registry.register(EditBox.class, 10, box -> ElementBehaviours.conditional(
                    () -> box == addressScreen.controlify$getAddressField(),
                    new DefaultEditBoxBehaviour(box, KeyboardLayouts.SERVER_IP, new EditBoxInputTarget(box))
            ));
        }

        // In the creative inventory, the search box is wrapped so the search results are refreshed
        // after every character or key it is given.
        if (screen.screen() instanceof CreativeModeInventoryScreen creativeScreen) {
            CreativeModeInventoryScreenMixin access = (CreativeModeInventoryScreenMixin) creativeScreen;
            registry.register(EditBox.class, 10, box -> {
                DelegatingInputTarget target = new DelegatingInputTarget(new EditBoxInputTarget(box)) {
                    @Override
                    public boolean acceptChar(char character, int modifiers) {
                        // The delegate runs first so the refresh sees the updated text. The
                        // refresh runs even when the input was not accepted.
                        boolean accepted = super.acceptChar(character, modifiers);
                        access.controlify$refreshSearchResults();
                        return accepted;
                    }

                    @Override
                    public boolean acceptKeyCode(int key, int scancode, int modifiers) {
                        boolean accepted = super.acceptKeyCode(key, scancode, modifiers);
                        access.controlify$refreshSearchResults();
                        return accepted;
                    }
                };
                // Only the screen's search box passes this condition, and it uses the `SIMPLE`
                // layout with the refreshing target.
                return ElementBehaviours.conditional(
                        () -> box == access.controlify$getSearchBox(),
                        new DefaultEditBoxBehaviour(box, KeyboardLayouts.SIMPLE, target)
                );
            });
        }
    }

    /**
     * Looks the entry class up by name. `asSubclass` throws `ClassCastException` if the class is
     * not a `GuiEventListener`.
     */
    private static void registerLanguageEntries(ElementBehaviourRegistry registry) {
        try {
            Class<? extends GuiEventListener> entryClass = Class.forName(
                    "net.minecraft.client.gui.screens.options.LanguageSelectScreen$LanguageSelectionList$Entry"
            ).asSubclass(GuiEventListener.class);
            registry.register(entryClass, LanguageSelectionBehaviour::new);
        } catch (ClassNotFoundException exception) {
            // A missing class becomes an `IllegalStateException`, which propagates out of
            // `registerElements`.
            throw new IllegalStateException("Language selection entry class is unavailable", exception);
        }
    }

    /**
     * Steps the slider by sending it a synthetic key press while value changing is forced on. For
     * example, direction -1 sends the left arrow (263), while 0 or any positive value sends the
     * right arrow (262).
     */
    private static void adjustSlider(AbstractSliderButton slider, int direction) {
        SliderAccessor accessor = (SliderAccessor) slider;
        boolean wasChangeable = accessor.controlify$canChangeValue();
        try {
            accessor.controlify$setCanChangeValue(true);
            int key = direction < 0 ? 263 : 262;
            slider.keyPressed(KeyEvents.of(key, 0, 0));
        } finally {
            accessor.controlify$setCanChangeValue(wasChangeable && slider.isFocused());
        }
    }

    /**
     * The cast requires the context to be a `ScreenContextImpl`, because `virtualMouse` and
     * `isVirtualMouseEnabled` are read from it.
     */
    private static ScreenBehaviour createCursorAndFocusBehaviours(ScreenContext<?> screen) {
        ScreenContextImpl<?> context = (ScreenContextImpl<?>) screen;
        // Movement and rendering always run inside this group. Scrolling runs only while the
        // current mode reports that it scrolls, checked on each use.
        ScreenBehaviour virtualMouse = ScreenBehaviours.chain(
                new CursorMovementBehaviour(context),
                ScreenBehaviours.conditional(
                        () -> context.virtualMouse().mode().scrolls(),
                        new CursorScrollBehaviour(context)
                ),
                new CursorRenderBehaviour(context)
        );
        // The mode behaviour comes first, then the virtual mouse group while the mouse is enabled.
        // Focus management always runs, and the focused element behaviour runs only while the
        // mouse is disabled. The two conditions are opposites, so the cursor group and the focused
        // element behaviour are never both active.
        return ScreenBehaviours.chain(
                new CursorModeBehaviour(context),
                ScreenBehaviours.conditional(context::isVirtualMouseEnabled, virtualMouse),
                new FocusManagementBehaviour(context),
                ScreenBehaviours.conditional(
                        () -> !context.isVirtualMouseEnabled(),
                        new FocusedElementBehaviour(context)
                )
        );
    }

    /**
     * Focus input applies only without the virtual mouse. Clicks are emulated only with the
     * virtual mouse on and a mode that emulates clicks. Tab navigation, the back button and screen
     * snap points run in either case.
     */
    private static ScreenBehaviour createDefaultControls(ScreenContext<?> screen) {
        ScreenContextImpl<?> context = (ScreenContextImpl<?>) screen;
        return ScreenBehaviours.chain(
                ScreenBehaviours.conditional(
                        () -> !context.isVirtualMouseEnabled(),
                        new FocusInputBehaviour(context)
                ),
                new TabNavigationBehaviour(context),
                ScreenBehaviours.conditional(
                        () -> context.isVirtualMouseEnabled() && context.virtualMouse().mode().emulatesClicks(),
                        new CursorClickBehaviour(context)
                ),
                new BackButtonBehaviour(context),
                new ScreenSnapPointBehaviour(context)
        );
    }
}
