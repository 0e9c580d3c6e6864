/*
 * Builds and maintains a MaterialButton's background. updateInternalBackground stacks a
 * stroke-only mask and the tinted shape into a LayerDrawable, wraps the stack in an InsetDrawable
 * and adds a ripple: a framework RippleDrawable on API 21+, or a third RippleDrawableCompat layer
 * on older releases. The layerDrawable field keeps that stack, so getBackgroundLayer and
 * getMaskDrawable can find the shape layers again and setShapeAppearance, updateStrokeTint and
 * setRippleColor can change them in place. Inset and shape changes rebuild the background unless
 * isBackgroundSet is true, and padding is kept or shifted around each rebuild.
 */
package app.button.style;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.zennolix.lockapps.R;
import com.google.android.material.button.MaterialButton;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import com.google.android.material.color.MaterialColors;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.view.ViewCompat;

public final class MaterialButtonHelper {
  public static final boolean isLollipop;
  /**
   * True only on API 21 and 22, where setShapeAppearance rebuilds the whole background instead of
   * reshaping the existing layers.
   */
  public static final boolean isApi21Only;

  public final MaterialButton button;
  public ShapeAppearanceModel shapeAppearanceModel;

  public int insetLeft;
  public int insetTop;
  public int insetRight;
  public int insetBottom;

  public int cornerRadius;
  public int strokeWidth;

  public PorterDuff.Mode backgroundTintMode;
  public ColorStateList backgroundTint;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;
  public int elevation;

  /**
   * The ripple mask layer: a white MaterialShapeDrawable on API 21+, or a RippleDrawableCompat
   * tinted with the ripple color on older releases.
   */
  public Drawable rippleMask;
  /**
   * On API 21+ this is the RippleDrawable itself, otherwise the three-layer stack;
   * getBackgroundLayer and getMaskDrawable read it back, and it stays null until the first
   * rebuild.
   */
  public LayerDrawable layerDrawable;

  public boolean pendingUpdate;

  /**
   * When true, the mask layer's stroke uses the theme's colorSurface; otherwise the stroke is
   * transparent.
   */
  public boolean useSurfaceColor = false;

  /**
   * When true, setInsets keeps the current background, and setShapeAppearance reshapes the
   * existing layers instead of rebuilding them.
   */
  public boolean isBackgroundSet = false;
  public boolean pendingFlag = false;


  static {

    isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    isApi21Only = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;

  }

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearanceModel = shapeAppearanceModel;
  }

  public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
    shapeAppearanceModel = shapeAppearance;
    // Padding is captured before the rebuild and put back after it, because setBackground can
    // apply the new drawable's own padding to the view.
    if (isApi21Only && !isBackgroundSet) {
      int paddingStart = ViewCompat.getPaddingStart(button);
      int paddingTop = button.getPaddingTop();
      int paddingEnd = ViewCompat.getPaddingEnd(button);
      int paddingBottom = button.getPaddingBottom();
      updateInternalBackground();
      ViewCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);

    } else {
      // Elsewhere the existing layers are reshaped in place; each lookup can return null before
      // the first rebuild.
      if (getBackgroundLayer(false) != null) {
        getBackgroundLayer(false).setShapeAppearanceModel(shapeAppearance);
      }
      if (getBackgroundLayer(true) != null) {
        getBackgroundLayer(true).setShapeAppearanceModel(shapeAppearance);
      }
      if (getMaskDrawable() != null) {
        getMaskDrawable().setShapeAppearanceModel(shapeAppearance);
      }
    }
  }

  public final void setInsets(int top, int bottom) {
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();

    // Padding shifts by the change in inset, so content keeps its place inside the inset
    // background: a top padding of 12 with the inset going from 4 to 6 becomes 14.
    int oldTop = insetTop;
    int oldBottom = insetBottom;
    insetBottom = bottom;
    insetTop = top;

    // The padding is still shifted even when the background is left alone.
    if (!isBackgroundSet) {
      updateInternalBackground();
    }

    ViewCompat.setPaddingRelative(
        button,
        paddingStart,
        paddingTop + top - oldTop,
        paddingEnd,
        paddingBottom + bottom - oldBottom);
  }


  public final void updateInternalBackground() {
    MaterialShapeDrawable mainLayer = new MaterialShapeDrawable(shapeAppearanceModel);
    mainLayer.initializeElevationOverlay(button.getContext());

    DrawableCompat.setTintList(mainLayer, backgroundTint);
    if (backgroundTintMode != null) {
      DrawableCompat.setTintMode(mainLayer, backgroundTintMode);
    }

    mainLayer.setStroke(strokeWidth, strokeColor);

    // The mask shares the shape, has a transparent fill and only strokes the outline; it sits
    // beneath mainLayer in the stack.
    MaterialShapeDrawable mask = new MaterialShapeDrawable(shapeAppearanceModel);
    mask.setTint(Color.TRANSPARENT);
    int backgroundColor =
        useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
    ColorStateList maskStrokeColor = ColorStateList.valueOf(backgroundColor);
    mask.setStroke(strokeWidth, maskStrokeColor);

    Drawable background;
    if (isLollipop) {
      rippleMask = new MaterialShapeDrawable(
            shapeAppearanceModel);
      // -1 is opaque white; a RippleDrawable mask only uses its alpha, which clips the ripple to
      // the shape.
      DrawableCompat.setTint(rippleMask, -1);

      RippleDrawable rippleDrawable =
          new RippleDrawable(
              RippleUtils.sanitizeRippleDrawableColor(rippleColor),
              new InsetDrawable(new LayerDrawable(new Drawable[] {mask, mainLayer}),
                  insetLeft, insetTop, insetRight, insetBottom),
                  rippleMask);
      background = rippleDrawable;
      // RippleDrawable is itself a LayerDrawable whose layer 0 is the InsetDrawable, which
      // getBackgroundLayer unwraps.
      layerDrawable = rippleDrawable;

    } else {
      rippleMask = new RippleDrawableCompat(
          shapeAppearanceModel);
      DrawableCompat.setTintList(rippleMask, RippleUtils.sanitizeRippleDrawableColor(rippleColor));

      // The layer order mask, mainLayer, rippleMask is what getBackgroundLayer and getMaskDrawable
      // index into.
      layerDrawable = new LayerDrawable(new Drawable[] {mask, mainLayer, rippleMask});

      background = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    button.setBackground(background);

    // Elevation is applied after setBackground, to the tinted main layer found again through
    // layerDrawable.
    MaterialShapeDrawable representation = getBackgroundLayer(false);

    if (representation != null) {
      representation.setElevation(elevation);
    }
  }

  public final void updateStrokeTint() {
    MaterialShapeDrawable mainLayer = getBackgroundLayer(false);
    MaterialShapeDrawable mask = getBackgroundLayer(true);

    if (mainLayer != null) {
      mainLayer.setStroke(strokeWidth, strokeColor);

      // The mask stroke uses the same width, but it is only updated when a main layer exists.
      if (mask != null) {
        int backgroundColor =
            useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
        ColorStateList maskStrokeColor = ColorStateList.valueOf(backgroundColor);
        mask.setStroke(strokeWidth, maskStrokeColor);
      }
    }
  }

  public final void setRippleColor(ColorStateList rippleColor) {
    // Compared by reference, so an equal but distinct ColorStateList still counts as a change.
    if (this.rippleColor != rippleColor) {
      this.rippleColor = rippleColor;
      // When the background is neither ripple type, only the field changes, and the next
      // updateInternalBackground reads it.
      if (isLollipop && (button.getBackground() instanceof RippleDrawable)) {
        ((RippleDrawable) button.getBackground()).setColor(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      } else if (!isLollipop && (button.getBackground() instanceof RippleDrawableCompat)) {
        ((RippleDrawableCompat) button.getBackground()).setTintList(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      }
    }
  }

  public final Shapeable getMaskDrawable() {
    // On API 21+ the RippleDrawable has two layers, so layer 1 is the ripple mask; the
    // pre-Lollipop stack has three, so layer 2 is. Fewer than two layers yields null.
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
      return layerDrawable.getNumberOfLayers() > 2
          ? (Shapeable) layerDrawable.getDrawable(2)
          : (Shapeable) layerDrawable.getDrawable(1);
    } else {
      return null;
    }
  }

  /**
   * Passing false returns the tinted main layer and true returns the stroke-only mask; the result
   * is null until a background has been built.
   */
  public final MaterialShapeDrawable getBackgroundLayer(
      boolean backgroundLayer) {
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
      LayerDrawable backgroundDrawable =
          (LayerDrawable)
              (isLollipop ? ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable()
                  : layerDrawable);

      // layer 0 is the surface-colored mask, layer 1 the tinted background
      return (MaterialShapeDrawable) backgroundDrawable.getDrawable(!backgroundLayer ? 1 : 0);
    } else {
      return null;
    }
  }
}
