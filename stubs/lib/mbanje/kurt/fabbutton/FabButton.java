/*
 * Stacks a full-size icon and a hidden spinner; setIcon and setSelected both go through updateIcon
 * to pick the drawable.
 */
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Stand-in for the third-party round play button, which no registry serves. Only what
 * ControlPlayView uses: a solid background (setColor), an icon that follows the selected state
 * (setIcon), and a spinner (showProgress). Selection and clicks are the plain View ones.
 */
public class FabButton extends FrameLayout {
    private final ImageView mIcon;
    private final ProgressBar mProgress;
    private Drawable mIconDrawable;
    private Drawable mSelectedDrawable;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIcon = new ImageView(context);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(GONE);
        addView(mIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * icon shows while not selected, endIcon while selected.
     */
    public void setIcon(Drawable icon, Drawable endIcon) {
        mIconDrawable = icon;
        mSelectedDrawable = endIcon;
        updateIcon();
    }

    public void setColor(int color) {
        // Colors the whole rectangular view background, where the library fills its round button.
        setBackgroundColor(color);
    }

    public void showProgress(boolean show) {
        mProgress.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateIcon();
    }

    private void updateIcon() {
        // The super constructor may call setSelected before the children exist.
        if (mIcon != null) mIcon.setImageDrawable(isSelected() ? mSelectedDrawable : mIconDrawable);
    }
}
