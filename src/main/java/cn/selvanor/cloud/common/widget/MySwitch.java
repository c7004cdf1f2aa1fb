/*
 * Draws a toggle switch to the right of a CompoundButton's text: a track with a sliding thumb that
 * carries an on or off label. It is sized in onMeasure, placed in onLayout and painted in onDraw.
 * Images come from the switchStyle theme style, with plain coloured defaults when it gives none;
 * if it supplies both on and off track images, the track swaps between them. The thumb can be
 * dragged or flung, and on release the fling direction or the nearer side is committed. Plain taps
 * are left to CompoundButton's own click toggling. thumbPosition is shared by drawing, layout and
 * touch.
 */
package cn.selvanor.cloud.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.StyleableIds;

public class MySwitch extends CompoundButton {

	/**
	 * DOWN once a press lands on the thumb, DRAGGING after it moves more than touchSlop, IDLE
	 * again on release or cancel.
	 */
	private static final int TOUCH_MODE_IDLE = 0;
	private static final int TOUCH_MODE_DOWN = 1;
	private static final int TOUCH_MODE_DRAGGING = 2;

	// Enum for the "typeface" XML parameter.
	private static final int SANS = 1;
	private static final int SERIF = 2;
	private static final int MONOSPACE = 3;

	private Drawable onDrawable;
	private Drawable offDrawable;
	/**
	 * True only when the style gave both track images; then trackDrawable always points at one of
	 * them.
	 */
	private boolean hasDrawable() {
		return onDrawable != null && offDrawable != null;
	}

	private Drawable thumbDrawable;
	private Drawable trackDrawable;
	@SuppressLint("Recycle")
	private VelocityTracker velocityTracker = VelocityTracker.obtain();
	private int touchMode;
	private float touchDownX;
	private float touchDownY;
	/**
	 * Offset of the thumb from the track's inner left edge, from 0 to getThumbRange().
	 */
	private float thumbPosition;
	private int switchBottom;
	private int switchTop;
	private int switchRight;
	private int switchLeft;
	private int switchWidth;
	private int switchHeight;
	private int thumbWidth;
	private int touchSlop;
	private int minFlingVelocity;
	/**
	 * Scratch rect refilled by each getPadding call; read it straight after the call that filled
	 * it.
	 */
	private final Rect padding = new Rect();

	private TextPaint textPaint;
	private int switchPadding;
	private int textMarginRight;
	private ColorStateList textColors;
	private CharSequence onText;
	private CharSequence offText;
	private Layout onLayout;
	private Layout offLayout;

	private int minWidth;
	private int minHeight;

	public MySwitch(Context context) {
		this(context, null);
	}

	public MySwitch(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.switchStyle);
	}

	public MySwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		// Density turns the dp defaults below into pixels: 12dp of switch padding is 24px at
		// density 2.
		textPaint.density = getResources().getDisplayMetrics().density;

		// Indices follow StyleableIds.switchAttrs: 0 and 1 are the on/off track images, 3 is the
		// thumb and 4 is the single track.
		// Only the switchStyle theme style is read: the layout's own attributes (its id among
		// them) are not switch attributes. Indices past the array's length keep their defaults.
		TypedArray a = context.obtainStyledAttributes(null, StyleableIds.switchAttrs, defStyle, 0);
		onDrawable = a.getDrawable(0);
		offDrawable = a.getDrawable(1);
		
		// With both images the track starts on the off image; the setChecked call at the end
		// matches it to the state.
		if(hasDrawable()){
			trackDrawable = offDrawable;
		}else{
			trackDrawable = a.getDrawable(4);
		}
		// Without images from the style, a plain track (coloured by the checked state) and a
		// thumb are drawn.
		if (trackDrawable == null) {
			StateListDrawable track = new StateListDrawable();
			// The empty state set must come last: a StateListDrawable uses the first entry that
			// matches, and an empty set matches every state.
			track.addState(CHECKED_STATE_SET, defaultDrawable(0xFF4CAF50, textPaint.density));
			track.addState(new int[0], defaultDrawable(0xFFBDBDBD, textPaint.density));
			trackDrawable = track;
		}

		thumbDrawable = a.getDrawable(3);
		if (thumbDrawable == null)
			thumbDrawable = defaultDrawable(0xFFFFFFFF, textPaint.density);
		onText = a.getText(5);
		offText = a.length() > 6 ? a.getText(6) : null;
		switchPadding = a.length() > 7 ? a.getDimensionPixelSize(7, 0) : (int) (12 * textPaint.density);
		minWidth = a.length() > 9 ? a.getDimensionPixelSize(9, 0) : 0;
		// Zero or less lets the track's intrinsic height decide in onMeasure.
		minHeight = a.getDimensionPixelSize(2, 0);
		textMarginRight = a.length() > 10 ? a.getDimensionPixelSize(10, 0) : 0;
		int textAppearance = a.length() > 8 ? a.getResourceId(8, 0) : 0;
		if (textAppearance != 0) {
			// The appearance array is read as 0 text colour, 1 text size, 2 style bits and 3
			// typeface enum.
			TypedArray appearance = context.obtainStyledAttributes(textAppearance, StyleableIds.flowAttrs);
			ColorStateList textColor = appearance.getColorStateList(0);
			if (textColor != null)
				textColors = textColor;
			else
				textColors = getTextColors();
			int textSize = appearance.getDimensionPixelSize(1, 0);
			if (textSize != 0 && textSize != textPaint.getTextSize()) {
				textPaint.setTextSize(textSize);
				requestLayout();
			}
			int typefaceIndex = appearance.getInt(3, -1);
			int styleIndex = appearance.getInt(2, -1);
			Typeface tf = null;
			switch (typefaceIndex) {
			case SANS:
				tf = Typeface.SANS_SERIF;
				break;
			case SERIF:
				tf = Typeface.SERIF;
				break;
			case MONOSPACE:
				tf = Typeface.MONOSPACE;
				break;
			}
			if (styleIndex > 0) {
				if (tf == null) {
					tf = Typeface.defaultFromStyle(styleIndex);
				} else {
					tf = Typeface.create(tf, styleIndex);
				}
				setSwitchTypeface(tf);
				// now compute what (if any) algorithmic styling is needed
				int typefaceStyle = tf != null ? tf.getStyle() : 0;
				// Style bits the chosen font lacks are faked. Asking bold and italic of a
				// bold-only font leaves need equal to ITALIC, giving a -0.25 skew and no fake
				// bold.
				int need = styleIndex & ~typefaceStyle;
				textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
				textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f
						: 0);
			} else {
				textPaint.setFakeBoldText(false);
				textPaint.setTextSkewX(0);
				setSwitchTypeface(tf);
			}
			appearance.recycle();
		}
		a.recycle();

		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		// Clickable, so a plain tap goes through CompoundButton's click handling and toggles the
		// state.
		setClickable(true);
		// Refresh display with current params
		refreshDrawableState();
		// Sizes are still zero here, so onLayout sets thumbPosition again once they are known.
		setChecked(isChecked());
	}

	/** A rounded rectangle of the given colour, 28dp high. */
	private static Drawable defaultDrawable(int color, float density) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(4 * density);
		// Width 0 leaves the width to the bounds; the 28dp height becomes the intrinsic height
		// onMeasure uses when minHeight is unset.
		drawable.setSize(0, (int) (28 * density));
		return drawable;
	}

	private Layout makeLayout(CharSequence text) {
		// Null text becomes an empty layout, and the width is the text's desired width rounded up,
		// so each label stays on one line.
		CharSequence staticText = text != null ? text : "";
		return new StaticLayout(staticText, textPaint,
				(int) Math.ceil(Layout.getDesiredWidth(staticText, textPaint)),
				Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
	}

	private void setSwitchTypeface(Typeface tf) {
		// Reference comparison: passing the same Typeface object causes no new layout or redraw.
		if (textPaint.getTypeface() != tf) {
			textPaint.setTypeface(tf);
			requestLayout();
			invalidate();
		}
	}

	private boolean isThumbOnRight() {
		// The thumb counts as on from the midpoint: with a range of 100, positions 50 and up are
		// on.
		return thumbPosition >= (getThumbRange() / 2);
	}

	private int getThumbRange() {

		int thumbRange = 0;
		if (trackDrawable == null) {
			thumbRange = 0;
		} else {
			// Padding of the shadow bitmap is built into the drawable's intrinsic
			// size. However, the drawable bounds have been inset to exclude the
			// padding so we need to deduct it here when calculating their sizes.
			trackDrawable.getPadding(padding);
			// Example: a switch 200px wide, a thumb of 88px and 6px of track padding per side give
			// a range of 100.
			thumbRange = switchWidth - thumbWidth - padding.left - padding.right;
		}
		return thumbRange;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// Reports the label of the checked state, not of the thumb's current side.
		Layout switchText = isChecked() ? onLayout : offLayout;
		if (switchText != null && !TextUtils.isEmpty(switchText.getText())) {
			event.getText().add(switchText.getText());
		}
		return false;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Passing the state down lets state-list drawables, such as the default track, change
		// colour when checked changes.
		int[] myDrawableState = getDrawableState();

		if (thumbDrawable != null)
			thumbDrawable.setState(myDrawableState);

		if (trackDrawable != null)
			trackDrawable.setState(myDrawableState);

		invalidate();
	}

	@Override
	public int getCompoundPaddingRight() {
		// Reserves the switch width, plus textMarginRight when there is text, so the button text
		// is laid out left of the switch.
		int padding = super.getCompoundPaddingRight() + switchWidth;
		if (!TextUtils.isEmpty(getText())) {
			padding += textMarginRight;
		}
		return padding;
	}

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so the checked state fits when merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int switchLeft = this.switchLeft;
		final int switchTop = this.switchTop;
		final int switchRight = this.switchRight;
		final int switchBottom = this.switchBottom;
		
		// During a drag the track image follows the thumb's side, flipping at the midpoint before
		// the state itself changes.
		if(hasDrawable()){
			trackDrawable = isThumbOnRight() ? onDrawable : offDrawable;
			refreshDrawableState();
		}

		// Draw the switch
		trackDrawable.setBounds(switchLeft, switchTop, switchRight,
				switchBottom);
		trackDrawable.draw(canvas);

		canvas.save();

		trackDrawable.getPadding(padding);
		// The inner area is the track minus its padding. The clip bounds the thumb horizontally to
		// it but keeps the full height.
		int switchInnerLeft = switchLeft + padding.left;
		int switchInnerTop = switchTop + padding.top;
		int switchInnerRight = switchRight - padding.right;
		int switchInnerBottom = switchBottom - padding.bottom;
		canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight,
				switchBottom);

		thumbDrawable.getPadding(padding);
		// The thumb bounds grow by the thumb drawable's own padding; adding 0.5 rounds the
		// position to the nearest pixel.
		final int thumbLeft = switchInnerLeft - padding.left
				+ (int) (thumbPosition + 0.5f);
		final int thumbRight = switchInnerLeft + (int) (thumbPosition + 0.5f)
				+ thumbWidth + padding.right;

		thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
		thumbDrawable.draw(canvas);

		if (textColors != null) {

			textPaint.setColor(textColors.getColorForState(getDrawableState(),
					textColors.getDefaultColor()));
		}

		textPaint.drawableState = getDrawableState();

		// The label follows the thumb's current side, so it switches mid-drag.
		Layout switchText = isThumbOnRight() ? onLayout : offLayout;

		if (switchText != null) {
			// The label is centred on the thumb: a 40px label on a thumb spanning 100 to 188
			// starts at x 124.
			int dx = (thumbLeft + thumbRight) / 2;
			int dy = (switchInnerTop + switchInnerBottom) / 2;

			canvas.translate(dx - (switchText.getWidth() / 2),
					dy - (switchText.getHeight() / 2));
			switchText.draw(canvas);
		}

		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The thumb goes to whichever end the checked state gives, now that switchWidth is known.
		thumbPosition = isChecked() ? getThumbRange() : 0;

		final int switchRight;
		final int switchLeft;

		switchRight = getWidth() - getPaddingRight();
		switchLeft = switchRight - switchWidth;

		switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.CENTER_VERTICAL:
			// Example: height 100 with no padding and a 60px switch gives top 20 and bottom 80.
			switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2
					- switchHeight / 2;
			switchBottom = switchTop + switchHeight;
			break;

		case Gravity.BOTTOM:
			switchBottom = getHeight() - getPaddingBottom();
			switchTop = switchBottom - switchHeight;
			break;

		case Gravity.TOP:
		default:
			switchTop = getPaddingTop();
			switchBottom = switchTop + switchHeight;
			break;
		}

		this.switchLeft = switchLeft;
		this.switchRight = switchRight;
		this.switchBottom = switchBottom;
	}

	@SuppressLint("NewApi") @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (onLayout == null) {
			onLayout = makeLayout(onText);
		}
		if (offLayout == null) {
			offLayout = makeLayout(offText);
		}

		// The constructor always sets a track drawable: the style's images or the plain default.
		trackDrawable.getPadding(padding);
		
		// The track fits labels on both sides plus padding. With labels of 40px, switchPadding 24
		// and 4px of track padding per side, the width is 80 + 96 + 8 = 184, unless minWidth is
		// larger.
		final int maxTextWidth = Math.max(onLayout.getWidth(),
				offLayout.getWidth());
		final int switchWidth = Math.max(
				minWidth, maxTextWidth*2 + switchPadding * 4 + padding.left
						+ padding.right);
		final int switchHeight;
		if(minHeight<=0){
			switchHeight = trackDrawable.getIntrinsicHeight();
		}else{
			switchHeight = Math.max(minHeight, padding.top + padding.bottom);
		}
		// The thumb holds the wider label with switchPadding on each side: 40 + 48 = 88.
		thumbWidth = maxTextWidth + switchPadding * 2;
		this.switchWidth = switchWidth;
		this.switchHeight = switchHeight;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The text alone may measure shorter than the switch, so the height is raised to fit it.
		if (getMeasuredHeight() < switchHeight) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				// Keeps the measured-state bits of the width on versions that have them.
				setMeasuredDimension(getMeasuredWidthAndState(), switchHeight);
			}else{
				setMeasuredDimension(getMeasuredWidth(), switchHeight);
			}
		}
	}

	@SuppressLint("NewApi") @Override
	public boolean onTouchEvent(MotionEvent ev) {
		velocityTracker.addMovement(ev);
		final int action = ev.getAction();
		// The masked action drops the pointer index, so multi-touch events still match these
		// cases.
		switch  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? ev.getActionMasked() : action) {
		case MotionEvent.ACTION_DOWN: {
			float x = ev.getX();
			float y = ev.getY();
			if (isEnabled()) {
				thumbDrawable.getPadding(padding);
				// The hit box is the thumb widened by touchSlop on each side.
				int thumbTop = switchTop - touchSlop;
				int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f)
						- touchSlop;
				int thumbRight = thumbLeft + thumbWidth + padding.left
						+ padding.right + touchSlop;
				int thumbBottom = switchBottom + touchSlop;
				if (x > thumbLeft && x < thumbRight && y > thumbTop
						&& y < thumbBottom) {
					// Presses outside the thumb stay IDLE and go to the superclass, where a tap
					// toggles the switch.
					touchMode = TOUCH_MODE_DOWN;
					touchDownX = x;
					touchDownY = y;
				}
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			switch (touchMode) {
			case TOUCH_MODE_IDLE:
				// Don't handle move yet...
				break;
			case TOUCH_MODE_DOWN: {
				float x = ev.getX();
				float y = ev.getY();
				if (Math.abs(x - touchDownX) > touchSlop
						|| Math.abs(y - touchDownY) > touchSlop) {
					touchMode = TOUCH_MODE_DRAGGING;
					// The parent may no longer take over the gesture. touchDownX restarts here, so
					// the thumb moves only by later motion.
					getParent().requestDisallowInterceptTouchEvent(true);
					touchDownX = x;
					touchDownY = y;
					return true;
				}
				break;
			}
			case TOUCH_MODE_DRAGGING: {
				final float x = ev.getX();
				final float dx = x - touchDownX;
				// touchDownX only advances when the thumb moves. After dragging past an end, the
				// finger must come back to where the thumb stopped before it follows again.
				final float newPos = Math.max(0,
						Math.min(thumbPosition + dx, getThumbRange()));
				if (newPos != thumbPosition) {
					thumbPosition = newPos;
					touchDownX = x;
					invalidate();
				}
				return true;
			}
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (touchMode == TOUCH_MODE_DRAGGING) {
				touchMode = TOUCH_MODE_IDLE;
				// Up and not canceled, also checks the switch has not been
				// disabled during the drag
				boolean commitChange = (ev.getAction() == MotionEvent.ACTION_UP && isEnabled());

				// A copy sent as CANCEL clears the superclass's pressed state without a click,
				// which would otherwise toggle the switch a second time.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();

				if (commitChange) {
					// Velocity in pixels per second. A fling faster than minFlingVelocity picks
					// its direction, rightward meaning on; a slower release picks the nearer side.
					velocityTracker.computeCurrentVelocity(1000);
					float xvel = velocityTracker.getXVelocity();
					final boolean newState;
					if (Math.abs(xvel) > minFlingVelocity) {
						newState = xvel > 0;
					} else {
						newState = isThumbOnRight();
					}
					setChecked(newState);
				} else {
					// Re-applying the current state snaps the thumb back after a cancelled or
					// disabled drag.
					setChecked(isChecked());
				}
				return true;
			} else {
				// A gesture that never became a drag clears the tracker and continues into the
				// superclass.
				touchMode = TOUCH_MODE_IDLE;
				velocityTracker.clear();
			}
			break;
		}
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void setChecked(boolean checked) {
		if(hasDrawable()){
			// With track images, the image follows the new state, and refreshDrawableState pushes
			// the state to it.
			trackDrawable = checked ? onDrawable : offDrawable;
			refreshDrawableState();
		}
		super.setChecked(checked);
		thumbPosition = checked ? getThumbRange() : 0;
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepting the thumb and track lets their invalidation requests redraw this view.
		return super.verifyDrawable(who) || who == thumbDrawable
				|| who == trackDrawable;
	}

}
