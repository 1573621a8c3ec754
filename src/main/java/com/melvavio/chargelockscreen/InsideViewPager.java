package com.melvavio.chargelockscreen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager nested inside another pager. On its first and last pages it lets the parent take the
 * gesture in one direction, so a swipe past the edge moves the outer container.
 */
public class InsideViewPager extends ViewPager {

	public InsideViewPager(Context context) {
		super(context);
	}

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float currentX=0;
	float downX=0;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// downX is updated only on ACTION_DOWN and currentX on every event. Both are horizontal
		// coordinates.
		currentX=ev.getX();
		if (ev.getAction()==MotionEvent.ACTION_DOWN) {
			 downX=ev.getX();
		}
		int index=this.getCurrentItem();
		// On the first page, a finger left of its start point (downX > currentX) keeps the gesture
		// here; otherwise the parent may intercept. The last page is the mirror case, and middle
		// pages always keep it.
		if (index==0) {
            if(downX>currentX)
			{
                this.getParent().requestDisallowInterceptTouchEvent(true);
                    return super.onTouchEvent(ev);
			}
            this.getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(ev);
       }
       else if(index==this.getAdapter().getCount()-1)
       {
            if(downX<currentX)
           {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                    return super.onTouchEvent(ev);
           }
           this.getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(ev);
       }

		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
	
	public void setOnSingleTouchListner(SingleTouchListener singleTouchListener){
		this.singleTouchListener=singleTouchListener;
	}
	SingleTouchListener singleTouchListener;
	public interface SingleTouchListener{
		
	}
}
