// Stand-in for Forge's EntityViewRenderEvent: here the fog colour of a frame, which listeners may change.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class EntityViewRenderEvent extends Event
{
    private final double renderPartialTicks;

    public EntityViewRenderEvent(double renderPartialTicks) { this.renderPartialTicks = renderPartialTicks; }

    public double getRenderPartialTicks() { return renderPartialTicks; }

    public static class FogColors extends EntityViewRenderEvent
    {
        private float red, green, blue;

        public FogColors(double renderPartialTicks, float red, float green, float blue)
        {
            super(renderPartialTicks);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }

        public float getGreen() { return green; }

        public float getBlue() { return blue; }

        public void setRed(float value) { red = value; }

        public void setGreen(float value) { green = value; }

        public void setBlue(float value) { blue = value; }
    }
}
