/*
 * Draws nothing until a delegate drawable is assigned. After that, each draw call goes to the
 * delegate instead of this drawable's own bitmap.
 */
package app.update;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DelegatingBitmapDrawable extends BitmapDrawable
{
    protected Drawable delegate;

    @Override
    public void draw(Canvas canvas)
    {
        if (delegate != null)
        {

            delegate.draw(canvas);
        }
    }

}
