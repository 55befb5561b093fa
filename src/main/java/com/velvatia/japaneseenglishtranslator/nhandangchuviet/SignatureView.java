/*
 * A drawing view that turns touch events into one Path, drawn with a thick black stroke, and into
 * recorded points. onMeasure sets width and height, which onTouchEvent then uses as the bounds for
 * recording. Each down marks where the next stroke starts in pointOjs, and each move appends a
 * point carrying the time since the previous recorded point. Each up slices the new points off
 * into a ListPointOj in strokes.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Draws the finger path and records each move that lands inside the measured area as a PointOj.
 */
public class SignatureView extends View	
{
	    // drawing path
	    private Path path;

	    // drawing and canvas paint
	    private Paint paint;

		/**
		 * Last touch position in whole pixels; onDraw places the finger circle here.
		 */
		private int eventX;
	    private int eventY;

	    /**
	     * True from down until up. It stays true after a recorded tap, which keeps the circle on
	     * screen.
	     */
	    private boolean fingerDown = false;

	    /**
	     * Measured size; both are 0 until onMeasure has run.
	     */
	    int width;
		int height;

		/**
		 * Points build up across strokes, and this class never clears them.
		 */
		public ArrayList<PointOj> pointOjs = new ArrayList<PointOj>(); 

		/**
		 * One ListPointOj per stroke: the points recorded between a finger's down and its up.
		 */
		ArrayList<ListPointOj> strokes = new ArrayList<ListPointOj>();
		/**
		 * Index in pointOjs where the current stroke's points begin. This lets strokes be sliced
		 * off without clearing the shared list.
		 */
		int strokeStart = 0;

		private int timeDelay = 5;
		
	    public SignatureView(Context context, AttributeSet attrs)
	    {
	        super(context, attrs);
	        // One Path holds every stroke. moveTo on each down starts a new contour, so earlier
	        // strokes stay drawn.
	        path = new Path();
	        paint = new Paint();
	        paint.setAntiAlias(true);
	        paint.setStrokeWidth(12f);
	        paint.setColor(Color.BLACK);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeJoin(Paint.Join.ROUND);
	    };
	    
	    @Override
	    protected void onDraw(Canvas canvas)
	    {
	        canvas.drawPath(path, paint);
	        if (fingerDown) {
	            // A radius-20 circle drawn with the same stroke-style paint, so it shows as a ring
	            // around the finger.
	            canvas.drawCircle(eventX, eventY, 20, paint);
	         }
	    }

	    /**
	     * -1 means no event has been seen yet, so the first event starts the clock and gets time
	     * 0.
	     */
	    long lastTime = -1;
	    
	    /**
	     * Becomes false once any point, from a move or a tap, has been recorded, whichever stroke
	     * it belongs to.
	     */
	    boolean actionMoveFail = true;
	    @Override
	    public boolean onTouchEvent(MotionEvent event) 
	    {
	        eventX = (int) event.getX();
	        eventY = (int) event.getY();
	        // Calendar is used only for the current wall-clock milliseconds, so a clock change
	        // while drawing shows up in the stored times.
	        Calendar calendar = Calendar.getInstance();
	        if (lastTime == -1) {
	        	lastTime = calendar.getTimeInMillis();
	        }
	        // Milliseconds since the last recorded point, not since the stroke began: a point at
	        // 1200 ms after one at 1000 ms stores 200.
	        long time = calendar.getTimeInMillis() - lastTime;
	        
	        // respond to down, move and up events
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            fingerDown = true;
	            // After strokes of 4 and 6 points, pointOjs holds 10, so the new stroke starts at
	            // index 10.
	            strokeStart = pointOjs.size();
	            path.moveTo(eventX, eventY);
	            // A down event only moves the path origin and returns before invalidate, so it
	            // records no point.
	            return true;
	        case MotionEvent.ACTION_MOVE:
	        	path.lineTo(eventX, eventY);
	        	// Points outside the measured size are drawn but not recorded; before onMeasure
	        	// runs the size is 0, so nothing is recorded.
	        	if (eventX >= 0 && eventY >= 0 && eventX < getWidthPaint() && eventY < getHeightPaint()) {
		        	// lastTime moves only when a point is recorded. Time spent in moves outside
		        	// the bounds is therefore added to the next recorded point's time.
		        	lastTime = calendar.getTimeInMillis();
		        	
		        	PointOj pointOj = new PointOj();
		        	// PointOj takes its values as strings, so x 120 is stored as "120".
		        	pointOj.set(PointOj.X, eventX + "");
		        	pointOj.set(PointOj.Y, eventY + "");
		        	pointOj.set(PointOj.TIME, time + "");
		        	pointOjs.add(pointOj);
		        	actionMoveFail = false;
	        	}
	            break;
	        case MotionEvent.ACTION_UP:
	        	fingerDown = false;
	        	// Only while no point has been recorded yet (the flag is never set back to true
	        	// here), a tap records its up position and adds a short line so it shows.
	        	if (actionMoveFail) {
	        		if (eventX >= 0 && eventY >= 0 && eventX < getWidthPaint() && eventY < getHeightPaint()) {
			        	lastTime = calendar.getTimeInMillis();
			        	PointOj pointOj = new PointOj();
			        	pointOj.set(PointOj.X, eventX + "");
			        	pointOj.set(PointOj.Y, eventY + "");
			        	pointOj.set(PointOj.TIME, time + "");
			        	pointOjs.add(pointOj);
			        	Log.i("naq", "eventX="+eventX+" -eventY="+eventY+"- time="+time);
			        	actionMoveFail = false;
			        	// The 15 by 5 pixel tail gives a single tapped point a visible mark.
			        	path.lineTo(eventX + 15, eventY + 5);
			        	// Keeps the circle drawn after the tap even though the finger has lifted.
			        	fingerDown = true;
		        	}
	        	}
	        	// A stroke that recorded no point adds none.
	        	if (pointOjs.size() > strokeStart) {
	        		ListPointOj stroke = new ListPointOj();
	        		// The sublist is copied into a new ArrayList so the stroke does not stay a
	        		// view onto pointOjs. With strokeStart 10 and 14 points, it takes indices 10
	        		// to 13.
	        		stroke.setPointOjs(new ArrayList<PointOj>(pointOjs.subList(strokeStart, pointOjs.size())));
	        		strokes.add(stroke);
	        	}
	            break;
	        default:
	            // Other actions return false without a redraw.
	            return false;
	        }
	       // Only move and up reach here, so each of them redraws with the new segment.
	       invalidate();
	       return true;
	    }
	    
	    public ArrayList<ListPointOj> getData(){
	    	// Returns the same list the view keeps adding to, not a copy.
	    	return this.strokes;
	    }
	    
		public int getWidthPaint() {
			return width;
		}

		public int getHeightPaint() {
			return height;
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// super records a measured size first; setMeasuredDimension below replaces it.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// Fallback size: UNSPECIFIED gives 100, and AT_MOST gives the smaller value, so a
			// limit of 80 gives 80.
			int desiredWidth = 100;
			int desiredHeight = 100;

			// The mode tells whether the parent fixed the size, capped it, or left it open.
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			if (widthMode == MeasureSpec.EXACTLY) {
				// width and height also set the bounds for recording points in onTouchEvent.
				width = widthSize;
			} else if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(desiredWidth, widthSize);
			} else {
				width = desiredWidth;
			}

			// Height follows the same rule: EXACTLY 900 gives 900, AT_MOST 900 gives 100.
			if (heightMode == MeasureSpec.EXACTLY) {
				height = heightSize;
			} else if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(desiredHeight, heightSize);
			} else {
				height = desiredHeight;
			}

			setMeasuredDimension(width, height);
		}
	
}
