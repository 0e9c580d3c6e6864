// Stand-in for the colour-picker library's renderer factory (the library is not served).
package factory;

import colorrender.WheelRenderer;

public final class RendererFactory {

    private RendererFactory() {
    }

    /**
     * This stand-in draws one wheel style, so every type gets the same renderer.
     */
    public static WheelRenderer createRenderer(int type) {
        return new WheelRenderer();
    }
}
