// Stand-in for Forge's GuiScreenEvent: a screen's init, drawing, mouse clicks and key presses.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class GuiScreenEvent extends Event
{
    private final Screen gui;

    public GuiScreenEvent(Screen gui) { this.gui = gui; }

    public Screen getGui() { return gui; }

    public static class InitGuiEvent extends GuiScreenEvent
    {
        private final List<Widget> widgets;
        private final Consumer<Widget> add;

        public InitGuiEvent(Screen gui, List<Widget> widgets, Consumer<Widget> add)
        {
            super(gui);
            this.widgets = widgets;
            this.add = add;
        }

        public List<Widget> getWidgetList() { return widgets; }

        public void addWidget(Widget widget) { add.accept(widget); }

        /** Posted by Screen once it has laid out its buttons. */
        public static class Post extends InitGuiEvent
        {
            public Post(Screen gui, List<Widget> widgets, Consumer<Widget> add) { super(gui, widgets, add); }
        }
    }

    public static class DrawScreenEvent extends GuiScreenEvent
    {
        private final MatrixStack matrixStack;
        private final int mouseX, mouseY;

        public DrawScreenEvent(Screen gui, MatrixStack matrixStack, int mouseX, int mouseY)
        {
            super(gui);
            this.matrixStack = matrixStack;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public MatrixStack getMatrixStack() { return matrixStack; }

        public int getMouseX() { return mouseX; }

        public int getMouseY() { return mouseY; }

        @Cancelable
        public static class Pre extends DrawScreenEvent
        {
            public Pre(Screen gui, MatrixStack m, int x, int y) { super(gui, m, x, y); }
        }

        public static class Post extends DrawScreenEvent
        {
            public Post(Screen gui, MatrixStack m, int x, int y) { super(gui, m, x, y); }
        }
    }

    public static class MouseClickedEvent extends GuiScreenEvent
    {
        private final double mouseX, mouseY;
        private final int button;

        public MouseClickedEvent(Screen gui, double mouseX, double mouseY, int button)
        {
            super(gui);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.button = button;
        }

        public double getMouseX() { return mouseX; }

        public double getMouseY() { return mouseY; }

        public int getButton() { return button; }

        @Cancelable
        public static class Pre extends MouseClickedEvent
        {
            public Pre(Screen gui, double x, double y, int button) { super(gui, x, y, button); }
        }
    }

    public static class KeyboardKeyPressedEvent extends GuiScreenEvent
    {
        private final int keyCode;

        public KeyboardKeyPressedEvent(Screen gui, int keyCode)
        {
            super(gui);
            this.keyCode = keyCode;
        }

        public int getKeyCode() { return keyCode; }

        @Cancelable
        public static class Pre extends KeyboardKeyPressedEvent
        {
            public Pre(Screen gui, int keyCode) { super(gui, keyCode); }
        }
    }
}
