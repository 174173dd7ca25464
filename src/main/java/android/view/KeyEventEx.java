/*
 * Adds key code constants that KeyEvent itself does not define, and a constructor that passes the
 * action and key code straight to KeyEvent's own constructor.
 */
package android.view;

public class KeyEventEx extends KeyEvent{
	public KeyEventEx(int action, int code) {
		super(action, code);
	}

	public static final int KEYCODE_DUAL_WINDOW = 172;
	public static final int KEYCODE_MESSAGE = 173;
	public static final int KEYCODE_ROTATION = 170;
	public static final int KEYCODE_QMEMO = 171;
	public static final int KEYCODE_HOT_KEY = 165;
	public static final int KEYCODE_QSLIDE = 167;
	public static final int KEYCODE_SIM_SWITCH = 166;
	public static final int KEYCODE_ACCESSORY_POWER = 177;
}
