/*
 * Stand-in for the ArcProgressStackView custom view (no registry here serves it). It draws each
 * model as a ring: its background colour all round, its colour over its share of 100.
 */
package devlight.io.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ArcProgressStackView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Model> models = new ArrayList<>();

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models;
        invalidate();
    }

    /**
     * Redraws at once without animating, unlike the library view, which animates each arc to its
     * progress.
     */
    public void animateProgress() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float ring = size / 10f / Math.max(1, models.size());
        paint.setStrokeWidth(ring);
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            float inset = ring * (i + 0.5f);
            RectF oval = new RectF(inset, inset, size - inset, size - inset);
            paint.setColor(model.bgColor);
            canvas.drawArc(oval, 0f, 360f, false, paint);
            paint.setColor(model.color);
            canvas.drawArc(oval, -90f, 360f * model.progress / 100f, false, paint);
        }
    }

    public static class Model {
        private float progress;
        private final int bgColor;
        private int color;

        public Model(String title, float progress, int bgColor, int color) {
            this.progress = progress;
            this.bgColor = bgColor;
            this.color = color;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
