/*
 * A four-state machine over touch events reports a single-pointer downward drag past a set height
 * to a weakly held listener. onInterceptTouchEvent starts monitoring on ACTION_DOWN in portrait
 * and remembers that pointer. Later moves from either touch method compare the pointer's y against
 * mViewHeight, gated by the system-bar state. Detection or a lost pointer parks the machine until
 * ACTION_UP or ACTION_CANCEL. requestDisallowInterceptTouchEvent(true) resets it at once.
 * setViewHeight and setOrientation must be called before events arrive, because both values feed
 * the checks.
 */
package com.lge.app;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.MotionEvent;

import com.lge.view.WindowManagerHelper;

import java.lang.ref.WeakReference;

public class MiniActivityGestureDetector {

    /**
     * Converted to pixels with the display's vertical dpi, this margin sets the input scale factor
     * in setViewHeight.
     */
    private static final float EXTENDING_HEIGHT_MM = 1.0f;

    /**
     * No pointer id is tracked while this value is held; it is set by stopMonitoring.
     */
    private static final int INVALID_POINTER_ID = -1;

    private Context mContext;

    private int mOrientation;

    /**
     * The detector does not keep the listener alive; once it is collected, detection simply fires
     * no callback.
     */
    private WeakReference<IGestureListener> mListener;

    private enum GestureDetectorStateType {
        STATE_NOT_IN_TOUCH, STATE_MONITORING, STATE_OUT_OF_CONDITION, STATE_DETECTED,
    };

    public interface IGestureListener {
        public void onDragToBottomWindow();
    }

    /**
     * Holds the id of the first pointer at ACTION_DOWN. Ids stay stable across a gesture, unlike
     * pointer indices.
     */
    private int mActivePointerId;

    /**
     * A drag counts as reaching the bottom window only when the tracked y is strictly greater than
     * this value.
     */
    private int mViewHeight;

    private GestureDetectorStateType mState;

    /**
     * Latched once the system-bar check blocks a move. It is cleared on ACTION_UP or ACTION_CANCEL
     * in MONITORING or OUT_OF_CONDITION, so the rest of that drag can never trigger.
     */
    private boolean mKeepMoving = false;

    public MiniActivityGestureDetector(Context context) {
        mContext = context;
        mState = GestureDetectorStateType.STATE_NOT_IN_TOUCH;
    }

    public void setListener(final IGestureListener listener) {
        mListener = new WeakReference<IGestureListener>(listener);
    }

    /**
     * This method only observes the events. It always returns false, so interception is never
     * claimed here. It is the only entry that handles NOT_IN_TOUCH, so only it can start
     * monitoring.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (mState) {
            case STATE_NOT_IN_TOUCH:
                handleMotionEventOnNotInTouchCondition(event);
                break;
            case STATE_MONITORING:
                handleMotionEventInMonitoring(event);
                break;
            case STATE_OUT_OF_CONDITION:
                handleMotionEventOnOutOfConditionState(event);
                break;
            case STATE_DETECTED:
                handleMotionEventOnDetectedState(event);
                break;
        }
        return false;
    }

    /**
     * It has the same dispatch but no NOT_IN_TOUCH case, so a touch that first arrives here cannot
     * start a gesture. It always returns true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (mState) {
            case STATE_MONITORING:
                handleMotionEventInMonitoring(event);
                break;
            case STATE_OUT_OF_CONDITION:
                handleMotionEventOnOutOfConditionState(event);
                break;
            case STATE_DETECTED:
                handleMotionEventOnDetectedState(event);
                break;
        }
        return true;
    }

    /**
     * Abandons the current gesture when a child takes over. Only MONITORING still has a pointer id
     * to clear, because the other states cleared it on entry.
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            switch (mState) {
                case STATE_MONITORING:
                    stopMonitoring();
                    setState(GestureDetectorStateType.STATE_NOT_IN_TOUCH);
                    break;
                case STATE_OUT_OF_CONDITION:
                    setState(GestureDetectorStateType.STATE_NOT_IN_TOUCH);
                    break;
                case STATE_DETECTED:
                    setState(GestureDetectorStateType.STATE_NOT_IN_TOUCH);
                    break;
            }
        }
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Only orientation value 0 counts as portrait; any other value disables detection.
     */
    protected boolean isPortrait() {
        return mOrientation == 0;
    }

    public void setState(GestureDetectorStateType state) {
        mState = state;
    }

    public void setViewHeight(int viewHeight) {
        mViewHeight = viewHeight;
        // Scales input so that the view plus one extra millimetre maps onto the view height.
        // The vendor input manager's method is reached by reflection; without it nothing is scaled.
        try {
            InputManager.class.getMethod("setScaleFactorOfExtendedWindowInRotationZero", float.class)
                    .invoke(InputManager.getInstance(),
                            getYScaleFactor(viewHeight, mm2Pixel(EXTENDING_HEIGHT_MM)));
        } catch (ReflectiveOperationException e) {
        }
    }

    private int mm2Pixel(float mm) {
        // The +0.5 rounds to the nearest pixel before truncation. For example, at ydpi 254, 1 mm
        // gives 254/25.4 = 10, then 10.5, then 10 px.
        return (int)(mm * (float) mContext.getResources().getDisplayMetrics().ydpi / 25.4f + 0.5f);
    }

    private float getYScaleFactor(int inputHeight, int extendingHeight) {
        // For example, a height of 990 with a 10 px extension gives 990/1000 = 0.99. If both
        // values are 0, the float division yields NaN rather than throwing.
        return (float) inputHeight / (inputHeight + extendingHeight);
    }

    private void handleMotionEventOnNotInTouchCondition(MotionEvent event) {
        // Any other action, or a non-portrait orientation, leaves the state at NOT_IN_TOUCH.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isPortrait()) {
            startMonitoring(event);
            setState(GestureDetectorStateType.STATE_MONITORING);
        }
    }

    private void handleMotionEventInMonitoring(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // If the tracked pointer is absent from this event, monitoring ends and the rest
                // of the gesture is ignored.
                if (isPointerIdValid(event)) {
                    if (isDraggedToBottomWindowOrNot(event)) {
                        // The listener fires once per gesture, because stopMonitoring and DETECTED
                        // keep later moves from reaching this check again.
                        callOnDraggedToBottonWindowCallback();
                        stopMonitoring();
                        setState(GestureDetectorStateType.STATE_DETECTED);
                    }
                } else {
                    stopMonitoring();
                    setState(GestureDetectorStateType.STATE_OUT_OF_CONDITION);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the latch lets the next touch be judged on its own.
                mKeepMoving = false;
                setState(GestureDetectorStateType.STATE_NOT_IN_TOUCH);
                break;
        }
    }

    private boolean isDraggedToBottomWindowOrNot(MotionEvent event) {
        boolean ret = true;
        int systemBarShownState = WindowManagerHelper.getSystemBarShownState();

        // Once the system bar is in state 0 or 2 during a drag, ignore the rest of that drag
        if ((systemBarShownState == 0)
                || (systemBarShownState == 2)
                || mKeepMoving) {
            ret = false;
            mKeepMoving = true;
        } else {
            // Uses the tracked pointer's index in this event. For example, with mViewHeight 1000,
            // y 1000.5 is detected but y 1000 is not.
            ret = getCurrentY(event) > mViewHeight;
        }

        return ret;
    }

    /**
     * After detection, the machine only waits for the gesture to end.
     */
    private void handleMotionEventOnDetectedState(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setState(GestureDetectorStateType.STATE_NOT_IN_TOUCH);
                break;
        }
    }

    private void handleMotionEventOnOutOfConditionState(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mKeepMoving = false;
                setState(GestureDetectorStateType.STATE_NOT_IN_TOUCH);
                break;
        }
    }

    private final void callOnDraggedToBottonWindowCallback() {
        if (mListener != null && mListener.get() != null) {
            mListener.get().onDragToBottomWindow();
        }
    }

    private final void startMonitoring(MotionEvent event) {
        // Index 0 is the only pointer present at ACTION_DOWN.
        mActivePointerId = event.getPointerId(0);
    }

    private final void stopMonitoring() {
        mActivePointerId = INVALID_POINTER_ID;
    }

    private final boolean isPointerIdValid(MotionEvent event) {
        return getActivePointerIndex(event) >= 0;
    }

    private final int getActivePointerIndex(MotionEvent event) {
        return event.findPointerIndex(mActivePointerId);
    }

    /**
     * Called only after isPointerIdValid succeeded for the same event, so the index is
     * non-negative.
     */
    private final float getCurrentY(MotionEvent event) {
        return event.getY(getActivePointerIndex(event));
    }
}
