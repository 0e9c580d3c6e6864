/*
 * One Robolectric test drives MaterialButtonHelper through building the button background and then
 * changing its shape, stroke, ripple color and insets. It checks which changes update the existing
 * drawables in place and which one, setInsets, replaces the whole background. It also checks that
 * the rebuilt background carries every earlier setting over.
 */
package app.button.style;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.ContextThemeWrapper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.zennolix.lockapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {

    private static int rippleColor(RippleDrawable ripple) {
        // Reads the color held in RippleDrawable's private mState.mColor through Robolectric's
        // ReflectionHelpers and returns its default color.
        Object state = ReflectionHelpers.getField(ripple, "mState");
        return ((ColorStateList) ReflectionHelpers.getField(state, "mColor")).getDefaultColor();
    }

    private static Rect insets(RippleDrawable ripple) {
        Rect padding = new Rect();
        // Layer 0 is the InsetDrawable, whose padding here equals its insets, so this yields the
        // inset rectangle.
        ripple.getDrawable(0).getPadding(padding);
        return padding;
    }

    @Test
    public void buildsAndUpdatesBackgroundFromShapeInsetsStrokeAndRipple() {
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light));
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder().setAllCornerSizes(8f).build();
        MaterialButtonHelper helper = new MaterialButtonHelper(button, shape);
        helper.insetTop = 6;
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.rippleColor = ColorStateList.valueOf(Color.BLUE);
        helper.backgroundTint = ColorStateList.valueOf(Color.GREEN);
        helper.elevation = 4;
        // Builds the background from the fields set above; only insetTop is non-zero, so the
        // expected insets are (0, 6, 0, 0).
        helper.updateInternalBackground();

        RippleDrawable background = (RippleDrawable) button.getBackground();
        assertSame(helper.layerDrawable, background);
        assertTrue(background.getDrawable(0) instanceof InsetDrawable);
        assertEquals(new Rect(0, 6, 0, 0), insets(background));
        assertEquals(Color.BLUE, rippleColor(background));
        MaterialShapeDrawable main = helper.getBackgroundLayer(false);
        // true selects the mask layer and false the visible one; they must be distinct objects.
        MaterialShapeDrawable mask = helper.getBackgroundLayer(true);
        assertNotSame(main, mask);
        assertSame(shape, main.getShapeAppearanceModel());
        assertEquals(3f, main.getStrokeWidth(), 0f);
        assertSame(helper.strokeColor, main.getStrokeColor());
        assertEquals(4f, main.getElevation(), 0f);
        assertEquals(3f, mask.getStrokeWidth(), 0f);
        assertEquals(Color.TRANSPARENT, mask.getStrokeColor().getDefaultColor());
        assertSame(shape, helper.getMaskDrawable().getShapeAppearanceModel());

        ShapeAppearanceModel rounder = ShapeAppearanceModel.builder().setAllCornerSizes(20f).build();
        // The same main and mask objects are checked afterwards, so the new shape must be applied
        // to them in place.
        helper.setShapeAppearance(rounder);
        assertSame(rounder, main.getShapeAppearanceModel());
        assertSame(rounder, mask.getShapeAppearanceModel());
        assertSame(rounder, helper.getMaskDrawable().getShapeAppearanceModel());

        helper.strokeWidth = 5;
        helper.strokeColor = ColorStateList.valueOf(Color.BLACK);
        // Stroke changes are picked up from the fields only when updateStrokeTint() runs.
        helper.updateStrokeTint();
        assertEquals(5f, main.getStrokeWidth(), 0f);
        assertSame(helper.strokeColor, main.getStrokeColor());
        assertEquals(5f, mask.getStrokeWidth(), 0f);

        helper.setRippleColor(ColorStateList.valueOf(Color.YELLOW));
        assertEquals(Color.YELLOW, rippleColor(background));

        int paddingTop = button.getPaddingTop();
        int paddingBottom = button.getPaddingBottom();
        // Insets go from top 6 and bottom 0 to top 10 and bottom 2, so padding grows by 10 - 6 = 4
        // on top and 2 - 0 = 2 at the bottom.
        helper.setInsets(10, 2);
        RippleDrawable rebuilt = (RippleDrawable) button.getBackground();
        assertNotSame(background, rebuilt);
        assertEquals(new Rect(0, 10, 0, 2), insets(rebuilt));
        assertEquals(paddingTop + 4, button.getPaddingTop());
        assertEquals(paddingBottom + 2, button.getPaddingBottom());
        // The rebuilt background must keep the rounder shape, the width-5 stroke and the yellow
        // ripple set earlier.
        assertSame(rounder, helper.getBackgroundLayer(false).getShapeAppearanceModel());
        assertEquals(5f, helper.getBackgroundLayer(false).getStrokeWidth(), 0f);
        assertEquals(Color.YELLOW, rippleColor(rebuilt));
    }
}
